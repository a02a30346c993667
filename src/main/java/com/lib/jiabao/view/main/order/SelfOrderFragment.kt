/*
 * Shows a paged list of orders filtered by a status tab, loading pages through OrderViewModel and
 * rendering them with SelfOrderAdapter. Each reload path (pull-to-refresh, tab change, refreshUi,
 * the "refresh_self_order" bus event) resets page to 1 and turns on the refresh spinner before
 * calling initData, while load-more increments page and leaves the spinner off. The self_data
 * observer uses that spinner state to decide whether a response replaces or appends the list, so
 * any new reload path must set isRefreshing first. Tapping an item opens SelfOrderDetailActivity
 * with that order's serial and modifyStatus.
 */
package com.lib.jiabao.view.main.order

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.order.SelfOrderResponse
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mine.adapter.SelfOrderAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.self_order_fragment.*

class SelfOrderFragment : BaseLifeCycleFragment<OrderViewModel>() {
    // Status filter passed to selfRecyclerList; it is empty for the all tab, and each other tab
    // sets its own fixed code.
    private var status = ""
    // One-based page number, sent as a string and compared with total_page to decide whether more
    // pages can load.
    private var page = 1
    private lateinit var adapter: SelfOrderAdapter
    override fun getLayoutId(): Int {
        return R.layout.self_order_fragment
    }

    override fun initView() {
        super.initView()
        adapter = SelfOrderAdapter(R.layout.self_order_item)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerDecoration(
                requireContext().resources.getColor(R.color.v2_bottom_bg),
                DensityUtil.dip2px(10f)
            )
        )
        // With the spinner already on, the first response is treated as a fresh list and replaces
        // the adapter data.
        swipeRefreshLayout.isRefreshing = true
        initListener()
    }
    fun refreshUi(){
        swipeRefreshLayout.isRefreshing = true
        page = 1
        initData()
    }

    private fun initListener() {
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            initData()
        }
        adapter.setOnLoadMoreListener {
            // The spinner stays off here, so the result for the incremented page is appended
            // rather than replacing the list.
            ++page
            initData()
        }
        top_tab.setOnCheckedChangeListener { _, position ->
            when (position) {
                R.id.radio_all -> {
                    status = ""
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()
                }
                R.id.radio_pay -> {
                    status = "8"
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
                R.id.radio_cancel -> {
                    status = "5"
                    page = 1
                    swipeRefreshLayout.isRefreshing = true
                    initData()
                }

            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as SelfOrderResponse.ListBean
            val intent = Intent(requireActivity(), SelfOrderDetailActivity::class.java)
            intent.putExtra("serial", bean.serial)
            intent.putExtra("modifyStatus", bean.modifyStatus)
            startActivity(intent)
        }
        // Lets other screens force a reload back to page 1; the observer is tied to this
        // fragment's lifecycle.
        LiveDataBus.get().with("refresh_self_order").observe(this, Observer {
            swipeRefreshLayout.isRefreshing = true
            page = 1
            initData()
        })
    }

    override fun initData() {
        mViewModel.selfRecyclerList(page.toString(), status)
    }

    override fun initDataObserver() {
        mViewModel.self_data.observe(this, Observer {
            // A running refresh means the first page was requested; otherwise it is a load-more result
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                adapter.setNewData(it.list)
                adapter.notifyDataSetChanged()
                // An empty first page hides the list and shows ll_empty instead.
                if (it.list.isNotEmpty()) {
                    swipeRefreshLayout.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                } else {
                    swipeRefreshLayout.visibility = View.GONE
                    ll_empty.visibility = View.VISIBLE
                }
            } else {
                adapter.addData(it.list)
                adapter.notifyDataSetChanged()
                adapter.loadMoreComplete()
            }
            // For example, page 1 with total_page 4 keeps load-more on, while page 4 with
            // total_page 4 turns it off.
            if (page < it.total_page) {
                adapter.setEnableLoadMore(true)
            } else {
                adapter.setEnableLoadMore(false)
            }
        })
    }

}
