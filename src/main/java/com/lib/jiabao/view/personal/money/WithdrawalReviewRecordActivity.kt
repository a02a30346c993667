/*
 * Shows the user's withdrawal review records grouped by month in a pull-to-refresh list, one page
 * at a time. initView attaches the month adapter and requests page 1. The refresh and load-more
 * listeners set page before each new request. Each result on reviewData either replaces or extends
 * the list, decided by that shared counter.
 */
package com.lib.jiabao.view.personal.money

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao.R
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.personal.money.adapter.ReviewMonthAdapter
import com.lib.jiabao.viewmodels.WithDrawViewModel
import kotlinx.android.synthetic.main.activity_withdrawal_review_record.*

/**
 * 提现审核记录
 */
class WithdrawalReviewRecordActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    // Holds the page last requested; the observer reads it to choose between replacing and
    // appending, so it must change before each request.
    private var page = 1
    private lateinit var adapter: ReviewMonthAdapter
    override fun initView() {
        super.initView()
        adapter = ReviewMonthAdapter(R.layout.review_month_item)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        initData()
        initListener()
    }

    private fun initListener() {
        iv_back.setOnClickListener { //通知清空输入框
            LiveDataBus.get().with("clear_edit").postValue(true)
            finish()
        }
        refreshLayout.setOnRefreshListener { //刷新监听
            page = 1
            initData()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            initData()
        }
    }

    private fun initData() {
        mViewModel.withdrawalReview(page.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal_review_record
    }

    override fun initDataObserver() {
        mViewModel.reviewData.observe(this, Observer {
            // Page 1 comes from the first load or a pull-to-refresh: the list is replaced, or,
            // when empty, swapped for the empty view.
            if (page == 1) {
                refreshLayout.finishRefresh()
                if (it.list.size > 0) {
                    ll_empty.visibility = View.GONE
                    refreshLayout.visibility = View.VISIBLE
                    adapter.setNewData(it.list)
                    adapter.notifyDataSetChanged()
                } else {
                    ll_empty.visibility = View.VISIBLE
                    refreshLayout.visibility = View.GONE
                }
            } else {
                adapter.addData(it.list)
                adapter.notifyDataSetChanged()
                refreshLayout.finishLoadMore()
            }
            // totalPage arrives as text; for example, page 3 with totalPage "3" turns load-more
            // off, while page 2 with "3" keeps it on.
            if (page >= it.totalPage.toInt()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                refreshLayout.setEnableLoadMore(false)
            } else {
                refreshLayout.setEnableLoadMore(true)
            }
        })
    }
}
