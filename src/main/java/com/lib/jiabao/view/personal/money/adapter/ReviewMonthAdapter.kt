/*
 * Binds one month row: the month label plus a nested list of that month's detail entries, drawn by
 * a WithdrawReviewAdapter.
 */
package com.lib.jiabao.view.personal.money.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.WithDrawalReviewResponse
import com.lib.jiabao.R

/**
 * 审核记录
 */
class ReviewMonthAdapter(layout: Int) :
    BaseQuickAdapter<WithDrawalReviewResponse.ListBean, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder, item: WithDrawalReviewResponse.ListBean) {
        helper.setText(R.id.tv_month, item.month)
        val reviewRecyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
        // A fresh inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps another month's entries; nested scrolling is off so the outer list does the
        // scrolling.
        val adapter = WithdrawReviewAdapter(R.layout.withdrawal_review_item)
        reviewRecyclerView.layoutManager = LinearLayoutManager(mContext)
        reviewRecyclerView.adapter = adapter
        reviewRecyclerView.isNestedScrollingEnabled = false
        adapter.setNewData(item.detail)
        adapter.notifyDataSetChanged()
    }

}
