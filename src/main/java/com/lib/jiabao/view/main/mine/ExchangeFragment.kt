/*
 * Shows one paged record list chosen by the type argument: 0 loads exchangeList and links to
 * ExchangePointActivity, and any other value loads onLineList and links to WebActivity. The page
 * counter is shared by the refresh listener, the load-more listener and initData. The data
 * observer checks swipeRefreshLayout.isRefreshing to decide whether a response replaces or extends
 * the adapter's list. Instances should come from getInstance, because initView reads type from the
 * arguments with !!.
 */
package com.lib.jiabao.view.main.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.allavik.sort.app.ui.mine.viewmodel.ExchangeRecordViewModel
import com.lib.jiabao.R
import com.lib.jiabao.modules.exchangepoint.ExchangePointActivity
import com.lib.jiabao.modules.home.WebActivity
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mine.adapter.ExchangeRecordAdapter
import kotlinx.android.synthetic.main.exchange_record_fragment.*

class ExchangeFragment: BaseLifeCycleFragment<ExchangeRecordViewModel>() {

    private lateinit var adapter: ExchangeRecordAdapter
    private var type: Int = 0
    // Page number sent with each request, starting at 1; reset to 1 on pull-to-refresh and
    // incremented on load-more.
    private var page: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.exchange_record_fragment
    }

    companion object {
        fun getInstance(type: Int): ExchangeFragment {
            val fragment = ExchangeFragment()
            val bundle = Bundle()
            bundle.putInt("type",type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        super.initView()
        type = arguments?.getInt("type")!!
        adapter = ExchangeRecordAdapter(R.layout.exchange_record_item)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter
        // Marks the first response as a refresh, so the observer replaces the list and runs the
        // empty-state check.
        swipeRefreshLayout.isRefreshing = true
        initListener()
    }

    private fun initListener(){
        swipeRefreshLayout.setOnRefreshListener {
            page = 1
            initData()
        }

        adapter.setOnLoadMoreListener {
            page ++
            initData()
        }
        tv_go_exchange.setOnClickListener {
            if (type == 0){
                ExchangePointActivity.actionStart(requireContext())
            }else{
                WebActivity.actionStart(requireActivity(),"","商城",true)
            }
        }
    }

    override fun initData() {
        if (type == 0){
            // Page size is fixed at 10 for both list types.
            mViewModel.exchangeList(page.toString(),"10")
        }else{
            mViewModel.onLineList(page.toString(),"10")
        }
    }

    override fun initDataObserver() {
        mViewModel.data.observe(this){
            // A refreshing layout means page 1 was requested, so the list is replaced and the
            // empty view toggled; otherwise the response is appended and the load-more spinner is
            // closed.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                adapter.setNewData(it.list)
                adapter.notifyDataSetChanged()
                if (it.list.isEmpty()){
                    swipeRefreshLayout.visibility = View.GONE
                    ll_empty.visibility = View.VISIBLE
                }else{
                    swipeRefreshLayout.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                }
            } else {
                adapter.addData(it.list)
                adapter.notifyDataSetChanged()
                adapter.loadMoreComplete()
            }
            // Example: with totalPage 3, page 2 keeps load-more on; once page 3 has loaded it is
            // turned off.
            if (page < it.totalPage) {
                adapter.setEnableLoadMore(true)
            }else{
                adapter.setEnableLoadMore(false)
            }
        }
    }
}
