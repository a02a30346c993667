/*
 * Shows a paged, pull-to-refresh list of sell-side idle orders, loaded through the view model with
 * the current page number and a status string taken from the fragment arguments. Pull-to-refresh
 * and the three LiveDataBus events reset the page to 1 and reload, while load-more advances the
 * page. Results arrive through self_data: page 1 replaces the adapter contents and later pages are
 * appended. Load-more is switched off when a first page is shorter than pageSize or when page
 * reaches totalPage. Tapping a row opens the order detail screen for its orderId.
 */
package com.lib.jiabao.view.main.order.Idleorders.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.GoodInfo
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.order.Idleorders.MyIdleOrderDetailActivity
import com.lib.jiabao.view.main.order.Idleorders.adapter.IdleListAdapter
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.appoint_publish_fragment.*

class IdleSellFragment : BaseLifeCycleFragment<IdleOrderViewModel>() {
    // Stays empty unless the arguments carry "status"; it is sent with every getSellOrder request.
    private var status = ""
    override fun getLayoutId(): Int {
        return R.layout.appoint_publish_fragment
    }

    private lateinit var adapter:IdleListAdapter
    // One-based page index shared by the listeners and the observer; the observer replaces the
    // list only when it equals 1 and appends otherwise.
    private var page=1;
    // Only compared with the size of the first page to guess whether more pages exist; it is not
    // sent with the request.
    private var pageSize=10


    override fun initView() {
        super.initView()


        adapter= IdleListAdapter(R.layout.item_order_state,"sell")
        recyclerView.layoutManager=LinearLayoutManager(requireActivity())
        recyclerView.adapter=adapter
        val color = requireContext().resources.getColor(R.color.v2_bottom_bg)
        val dip2px = DensityUtil.dip2px(10f)
        recyclerView.addItemDecoration(DividerDecoration(color,dip2px))
        // Must run after adapter is assigned, because initListener registers the item click on the
        // lateinit adapter.
        initListener()

        //接收data数据
        if (arguments!=null){
            // The null check keeps requireArguments from throwing when the fragment was created
            // without arguments.
            requireArguments().getString("status")?.let { status = it }
        }

        // Each bus observer is tied to this fragment's lifecycle and resets page to 1 before
        // reloading, so the result replaces the list instead of being appended.
        LiveDataBus.get().with("verify_code",String::class.java).observe(this,object :Observer<String>{
            override fun onChanged(s: String?) {
                page=1
                initData()
            }
        })

        LiveDataBus.get().with("refoud",Boolean::class.java).observe(this,object :
            Observer<Boolean> {
            override fun onChanged(s: Boolean?) {
                page=1
                initData()
            }
        })

        LiveDataBus.get().with("refresh",Boolean::class.java).observe(this,object :
            Observer<Boolean> {
            override fun onChanged(s: Boolean?) {
                page=1
                initData()
            }
        })
    }

    private fun initListener(){

        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                // Refresh does not re-enable load-more by itself; the page-1 branch of the
                // observer does that when a full page comes back.
                refreshLayout.resetNoMoreData()
                initData()
            }

        })

        refreshLayout.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page is advanced before the request, so the observer sees page > 1 and
                // appends.
                page += 1
                initData()
            }

        })

        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                if (adapter != null) {
                    (adapter.data[position] as GoodInfo).orderId?.let {
                       MyIdleOrderDetailActivity.actionStart(
                            requireContext(),
                            it, "1"
                        )
                    }
                }
            }

        })

    }

    override fun initData() {
        mViewModel.getSellOrder(page.toString(), status)
    }

    override fun initDataObserver() {
        mViewModel.self_data.observe(this, Observer {
            // Example with pageSize 10: a first page of 7 items disables load-more, while 10 items
            // enables it and attaches a footer with its text hidden.
            if (page == 1){
                if (it.list.size>0){
                    if (it.list.size<pageSize){
                        refreshLayout.setEnableLoadMore(false)
                    }else{
                        refreshLayout.setEnableLoadMore(true)
                        val v: View = LayoutInflater.from(requireContext()).inflate(R.layout.item_footer, recyclerView, false)
                        val tvBtm= v.findViewById<TextView>(R.id.tvBtm)
                        tvBtm.visibility=View.GONE
                        adapter.setFooterView(v)
                    }
                    adapter.setNewData(it.list)
                    refreshLayout.visibility=View.VISIBLE
                    ll_empty.visibility=View.GONE
                    refreshLayout.finishRefresh()
                }else{
                    refreshLayout.visibility=View.VISIBLE
                    refreshLayout.finishRefresh()
                    ll_empty.visibility=View.VISIBLE
                    adapter.setNewData(ArrayList())
                    adapter.notifyDataSetChanged()
                }
            }
            else{
                adapter.addData(it.list)
                refreshLayout.finishLoadMore()
            }
            // Example: with totalPage 3 and page 3 holding 6 items, a visible footer is set and
            // load-more is disabled. With 4 items, only load-more is disabled. This also runs on
            // page 1 when totalPage is 1.
            it.totalPage?.let { it1 ->
                if (page==it1) {
                    if (it.list.size >= 5) {
                        val v: View = LayoutInflater.from(requireContext()).inflate(R.layout.item_footer, recyclerView, false)
                        val tvBtm= v.findViewById<TextView>(R.id.tvBtm)
                        tvBtm.visibility=View.VISIBLE
                        adapter.setFooterView(v)
                    }
                    refreshLayout.setEnableLoadMore(false)
                }
            }
            adapter.notifyDataSetChanged()
        })
    }
}
