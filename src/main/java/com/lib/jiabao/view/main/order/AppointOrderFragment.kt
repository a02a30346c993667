/*
 * Shows a paged list of appointment orders, filtered by a status tab, and loads it through
 * OrderViewModel. Every trigger (swipe, tab change, load-more, the "refresh_appoint_order" bus
 * event and refreshUi) sets page and calls initData, and the result comes back through the
 * appoint_data observer. The refreshing flag of swipeRefreshLayout is the shared state that tells
 * that observer what to do: triggers that reset page to 1 turn it on, so their response replaces
 * the list, while load-more leaves it off, so its response is appended. Tapping an item opens
 * AppointDetailActivity with the item's serial, and tapping its tv_cancel child dials the item's
 * recycling_user_phone once CALL_PHONE is granted.
 */
package com.lib.jiabao.view.main.order

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.calnevik.modulebase.bus.LiveDataBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lanlatro.httplib.utils.PermissionListener
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mine.adapter.AppointOrderAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel

import kotlinx.android.synthetic.main.appoint_order_fragment.*

class AppointOrderFragment: BaseLifeCycleFragment<OrderViewModel>() {

    // Created in initView before initListener runs, because initListener registers its listeners
    // on this adapter.
    private lateinit var adapter: AppointOrderAdapter
    internal var permissions = arrayOf(Manifest.permission.CALL_PHONE)


    // One-based page number, sent with every request and compared to totalPage to decide whether
    // load-more stays enabled.
    private var page = 1
    // Cleared by radio_all and otherwise set to one of the fixed codes in the tab handler; it is
    // sent unchanged with every later page.
    private var status = ""
    // Holds the number of the most recently tapped item, because callPhone runs later, from the
    // permission callback.
    internal var phoneNumber = ""

    override fun getLayoutId(): Int {
        return R.layout.appoint_order_fragment
    }

    override fun initView() {
        super.initView()

        adapter = AppointOrderAdapter(R.layout.appoint_order_item)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerDecoration(
                requireContext().resources.getColor(R.color.v2_bottom_bg),
                DensityUtil.dip2px(10f)
            )
        )
        // Marks the first response the observer receives as a replacement, so the empty view is
        // set up from it.
        swipeRefreshLayout.isRefreshing = true

        initListener()
    }

    // Lets the host reload from page 1 while keeping the current status filter.
    public fun refreshUi() {
        swipeRefreshLayout.isRefreshing = true
        page = 1
        initData()
    }


    private fun initListener() {
       swipeRefreshLayout.setOnRefreshListener {
           page = 1
           initData()
       }
        // Leaves the refreshing flag off, so the observer appends the next page and ends the
        // load-more state.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page++
            initData()
        })
        // Each branch resets page and shows the spinner so the filtered first page replaces rows
        // left over from the previous tab.
        top_tab.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.radio_all -> {
                    status = ""
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()
                }
                R.id.radio_pend_order ->{
                    status = "1"
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()

                }
                R.id.radio_to_come -> {
                    status = "2"
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()

                }
                R.id.radio_cancel -> {
                    status = "5"
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()

                }
                R.id.radio_finish -> {
                    status = "6"
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()
                }
            }
        }


        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The cast assumes every adapter row is a ListBean.
                var bean = adapter.data.get(position) as AppointOrderResponse.ListBean
                phoneNumber = bean.recycling_user_phone
                when (view!!.id) {
                    R.id.tv_cancel ->
                        (requireActivity() as MyOrderActivity).requestRunPermission(
                            permissions,
                            object : PermissionListener {
                                override fun onGranted() {
                                    callPhone()
                                }

                                override fun onDenied(deniedPermission: MutableList<String>?) {
                                    ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用")
                                }
                            })
                }
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                var bean = adapter.data.get(position) as AppointOrderResponse.ListBean
                var intent = Intent(requireActivity(), AppointDetailActivity::class.java)
                intent.putExtra("serial", bean.serial)
                startActivity(intent)
            }

        })

        // The observer is bound to this fragment's lifecycle, and any post on this key reloads
        // page 1.
        LiveDataBus.get().with("refresh_appoint_order").observe(this, Observer<Any?> {
            swipeRefreshLayout.isRefreshing = true
            page = 1
            initData()
        })


    }

    override fun initData() {
        mViewModel.appointList(page.toString(), status)
    }

    override fun initDataObserver() {
        mViewModel.appoint_data.observe(this, object : Observer<AppointOrderResponse>{
            override fun onChanged(response: AppointOrderResponse?) {
                // A pending refresh replaces the list; otherwise the page is appended
                if (swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = false
                    adapter.setNewData(response!!.list)
                    adapter.notifyDataSetChanged()
                    // Only a replacement decides the empty state, so an empty appended page never
                    // hides the list.
                    if (response.list.isNotEmpty()){
                        swipeRefreshLayout.visibility = View.VISIBLE
                        ll_empty.visibility = View.GONE
                    } else {
                        swipeRefreshLayout.visibility = View.GONE
                        ll_empty.visibility = View.VISIBLE
                    }
                } else {
                    adapter.addData(response!!.list)
                    adapter.notifyDataSetChanged()
                    adapter.loadMoreComplete()
                }
                // With totalPage 3, loading page 2 keeps load-more on, and page 3 turns it off.
                if (page < response.totalPage) {
                    adapter.setEnableLoadMore(true)
                } else {
                    adapter.setEnableLoadMore(false)
                }
            }
        })
    }

    internal fun callPhone() {
        // With no number, it shows a toast; otherwise ACTION_DIAL opens the dialer with the number
        // filled in.
        if (!TextUtils.isEmpty(phoneNumber)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
            startActivity(intent)
        } else{
            ToastTools.showToast("手机号为空")

        }

    }
}
