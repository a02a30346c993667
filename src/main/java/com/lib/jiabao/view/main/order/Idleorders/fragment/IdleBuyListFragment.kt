/*
 * Shows the current user's bought idle-goods orders as a paged list backed by IdleOrderViewModel.
 * Pull-to-refresh, load-more and three LiveDataBus events all set or advance the shared page
 * counter and then call initData. initData requests that page with the status filter read from the
 * fragment arguments. The self_data observer then replaces the list on page 1 or appends to it,
 * toggles the empty view, and uses the page size and totalPage to decide whether more pages can
 * load and which footer to show.
 */
package com.lib.jiabao.view.main.order.Idleorders.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.GoodInfo
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.order.Idleorders.MyIdleOrderDetailActivity
import com.lib.jiabao.view.main.order.Idleorders.adapter.IdleListAdapter
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import kotlinx.android.synthetic.main.appoint_publish_fragment.*

class IdleBuyListFragment : BaseLifeCycleFragment<IdleOrderViewModel>() {
    private var page = 1
    // Compared with the size of the first page to judge whether another page may exist; it is not
    // sent with the request.
    private var pageSize = 10
    private lateinit var adapter: IdleListAdapter
    // Empty unless the "status" argument is present, and sent unchanged as the filter with every
    // request.
    private var status = ""
    override fun getLayoutId(): Int {
        return R.layout.appoint_publish_fragment
    }

    override fun initView() {
        super.initView()
        adapter = IdleListAdapter(R.layout.item_order_state, "buy")
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            DividerDecoration(
                resources.getColor(R.color.v2_bottom_bg),
                DensityUtil.dip2px(10f)
            )
        )
        //监听
        initListener()

        arguments?.getString("status")?.let { status = it }

        // Each of these bus events restarts from page 1, so the observer treats the reply as a
        // full replacement, not an append.
        LiveDataBus.get()
            .with("verify_code", String::class.java).observe(this, Observer {
                page = 1
                initData()
            })
        LiveDataBus.get()
            .with("refoud", Boolean::class.java).observe(this, Observer {
                page = 1
                initData()
            })
        LiveDataBus.get().with("refresh", Boolean::class.java).observe(this, Observer {
            page = 1
            initData()
        })


    }

    private fun initListener() {
        refreshLayout.setOnRefreshListener {
            page = 1
            // Clears the no-more-data state so load-more can work again after the last page was
            // reached earlier.
            refreshLayout.resetNoMoreData()
            initData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so the observer sees a page above 1 and appends the
            // result.
            page++
            initData()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val orderId = (adapter.data[position] as GoodInfo).orderId
            // Rows without an orderId ignore the click.
            if (orderId != null) {
                MyIdleOrderDetailActivity.actionStart(requireContext(), orderId, "2")
            }
        }
    }

    override fun initData() {
        mViewModel.getBuyOrder(page.toString(), status)

    }

    override fun initDataObserver() {
        mViewModel.self_data.observe(this, Observer {
            if (page == 1) {
                if (it.list.size > 0) {
                    // A first page shorter than pageSize means there is nothing more. For example,
                    // 7 items against 10 disables load-more, while a full page of 10 keeps it on
                    // and adds a footer whose text is hidden.
                    if (it.list.size < pageSize) {
                        refreshLayout.setEnableLoadMore(false)
                    } else {
                        refreshLayout.setEnableLoadMore(true)
                        val footView = LayoutInflater.from(requireContext())
                            .inflate(
                                R.layout.item_footer,
                                recyclerView, false
                            )
                        val footerText = footView.findViewById<TextView>(R.id.tvBtm)
                        footerText.visibility = View.GONE

                        adapter.setFooterView(footView)
                    }
                    adapter.setNewData(it.list)
                    refreshLayout.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    refreshLayout.finishRefresh()
                } else {
                    // An empty first page keeps the refresh layout visible but shows the empty
                    // view and clears the old rows.
                    refreshLayout.visibility = View.VISIBLE
                    refreshLayout.finishRefresh()
                    ll_empty.visibility = View.VISIBLE
                    adapter.setNewData(mutableListOf())
                    adapter.notifyDataSetChanged()
                }
            } else {
                // Later pages are appended, and an empty later page only ends the load-more
                // spinner.
                adapter.addData(it.list)
                refreshLayout.finishLoadMore()
                ll_empty.visibility = View.GONE
            }
            // On the last page, for example page 3 of a totalPage of 3 holding 6 items, a footer
            // with visible text is set and load-more is disabled. With fewer than 5 items on that
            // page, only load-more is disabled.
            if (page == it.totalPage) {
                if (it.list.size >= 5) {
                    val footView = LayoutInflater.from(requireContext())
                        .inflate(
                            R.layout.item_footer,
                            recyclerView, false
                        )
                    val footerText = footView.findViewById<TextView>(R.id.tvBtm)
                    footerText.visibility = View.VISIBLE

                    adapter.setFooterView(footView)
                }
                refreshLayout.setEnableLoadMore(false)
            }
            adapter.notifyDataSetChanged()
        })
    }
}
