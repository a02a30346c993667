/*
 * Shows a paged list of large-item recycling orders, filtered by a status tab, and lets the user
 * open an order or dial its recycler's phone. Every reload path (swipe, tab change, the
 * "refresh_large_order" bus event, refreshUi) resets page to 1 and calls initData, while load-more
 * increments page first. initData asks OrderViewModel for that page and status, and the answer
 * comes back through large_data. The observer relies on the SwipeRefreshLayout's refreshing flag
 * to decide between replacing and appending, so every page-1 request must have that flag on before
 * the response arrives.
 */
package com.lib.jiabao.view.main.order

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calnevik.modulebase.bus.LiveDataBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.LargeOrderResponse
import com.lanlatro.httplib.utils.PermissionListener
import com.lib.jiabao.R
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mine.adapter.LargeOrderAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel

class LargeOrderFragment : BaseLifeCycleFragment<OrderViewModel>() {


    private lateinit var adapter: LargeOrderAdapter
    /**
     * Passed to the host activity's requestRunPermission before dialing.
     */
    var permissions = arrayOf( Manifest.permission.CALL_PHONE)
     /**
      * Page index starting at 1, sent as a string and compared with totalPage after each response.
      */
     private  var page = 1

    /**
     * Status filter sent unchanged to largeRecycleList; the empty string belongs to the "all" tab.
     */
    private  var status = ""
    /**
     * Written on each child click and read later by callPhone, once the permission callback fires.
     */
    var  phoneNumber =""
    override fun getLayoutId(): Int {
        return R.layout.large_order_fragment
    }

    override fun initView() {
        super.initView()
        adapter = LargeOrderAdapter(R.layout.large_order_item)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter

        // Turns the indicator on so the first response takes the replace branch in the observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true

        initListener()
    }

    /**
     * Reloads the first page of the current status for callers outside this fragment.
     */
    fun refreshUi() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
        page = 1
        initData()
    }
    private fun initListener() {
        // The swipe gesture turns on refreshing by itself, so this path only needs to reset the
        // page.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                initData()
            }
        })
        // 加载更多
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            // Refreshing stays off here, so the response is appended. For example, page 1 becomes
            // 2 and the second page is added below the first.
            override fun onLoadMoreRequested() {
                page++
                initData()
            }
        })
        requireView().findViewById<RadioGroup>(R.id.top_tab)
                .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Each tab sets its status, resets to page 1 and turns on refreshing before
                // requesting, so the new filter's list replaces the old one.
                when (checkedId) {

                    R.id.radio_all -> {
                        // 全部
                        status = ""
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        page = 1
                        initData()
                        Log.e("fffgggg","执行")
                    }
                    R.id.radio_pend_order -> {
                        //  待预约
                        status = "1"
                        page = 1
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        initData()
                    }
                    R.id.radio_to_come -> {
                        // 待上门
                        status = "2"
                        page = 1
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        initData()
                    }

                    // These tabs send "4", "6" and "5" as their status values.
                    R.id.radio_pay -> {
                        status = "4"
                        page = 1
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        initData()
                    }
                    R.id.radio_finish -> {
                        status = "6"
                        page = 1
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        initData()
                    }
                    R.id.radio_cancel -> {
                        status = "5"
                        page = 1
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                        initData()
                    }

                }
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {

            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Assumes every adapter item is a LargeOrderResponse.ListBean.
                val bean = adapter.data[position] as LargeOrderResponse.ListBean
                // Stored before the view id is checked, so a click on any child view overwrites
                // the number.
                phoneNumber = bean.recycling_user_phone
                when (view.id) {
                    // Requires the host to be MyOrderActivity, because the cast fails otherwise.
                    // callPhone runs only when the permission is granted.
                    R.id.tv_phone -> {
                        (requireActivity() as MyOrderActivity).requestRunPermission(permissions, object :
                                PermissionListener {

                            override fun onGranted() {
                                callPhone()
                            }

                            override fun onDenied(deniedPermission: MutableList<String>?) {
                                ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用")
                            }
                        })
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val bean = adapter.data[position] as LargeOrderResponse.ListBean
                // The detail screen receives the order's id under the "order_id" extra.
                var intent = Intent(requireActivity(),LargeDetailActivity::class.java)
                intent.putExtra("order_id",bean.id)
                startActivity(intent)

            }
        })

        //当其他界面页面需要刷新大件回收订单时，接收通知刷新列表数据
        LiveDataBus.get().with("refresh_large_order").observe(viewLifecycleOwner, object : Observer<Any?> {
            // The posted value is ignored. Any post reloads page 1 of the current status.
            override fun onChanged(p0: Any?) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =true
                page = 1
                initData()
            }
        })

    }

    /**
     * Only sends the request; the list is updated later by the large_data observer.
     */
    override fun initData() {
        Log.e("fffgggg","===执行")
        mViewModel.largeRecycleList(page.toString(), status)
    }

    override fun initDataObserver() {
        mViewModel.large_data.observe(this, object : Observer<LargeOrderResponse> {
            override fun onChanged(it: LargeOrderResponse?) {

                // The refreshing flag is the only thing that tells a reload apart from a
                // load-more, so a page-1 request sent without it would be appended to the old
                // list.
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =false
                    adapter.data.clear()
                    adapter.setNewData(it!!.list)
                    adapter.notifyDataSetChanged()
                    // An empty first page hides the list and shows the empty view instead.
                    if (it!!.list.size>0){
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility =View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =View.GONE
                    }else{
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).visibility =View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility =View.VISIBLE
                        // With is_open equal to "1", the message says there are no matching
                        // orders. Any other value shows the message that the area has no
                        // large-item service.
                        if(it.is_open=="1"){
                            requireView().findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.exchange_empty_icon)
                            requireView().findViewById<TextView>(R.id.tv_empty).text ="很抱歉，没有相关订单～"
                        }else{
                            requireView().findViewById<ImageView>(R.id.iv_empty).setImageResource(R.mipmap.large_empty_bg)
                            requireView().findViewById<TextView>(R.id.tv_empty).text ="该区域暂未开通大件回收业务～"
                        }


                    }

                } else {
                    // Append path: adds the page and clears the adapter's loading state so another
                    // load-more can fire.
                    adapter.addData(it!!.list)
                    adapter.notifyDataSetChanged()
                    adapter.loadMoreComplete()

                }
                // Load-more stays on only while pages remain. With totalPage 3, pages 1 and 2
                // enable it and page 3 disables it. A totalPage of 0 disables it on page 1.
                if (page < it!!.totalPage) {
                    adapter.setEnableLoadMore(true)
                } else {
                    adapter.setEnableLoadMore(false)
                }
            }
        })
    }
    fun callPhone(){
        if (!TextUtils.isEmpty(phoneNumber)){
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            var mIntent = Intent("android.intent.action.DIAL",Uri.parse("tel:${phoneNumber}"))
            startActivity(mIntent)

        }else{
            ToastTools.showToast("手机号为空")
        }

    }
}
