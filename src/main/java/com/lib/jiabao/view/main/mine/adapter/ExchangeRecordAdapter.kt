/*
 * Shows exchange records grouped by month. Each row sets the month label and fills a nested list
 * with an ExchangeRecordChildAdapter holding that month's entries.
 */
package com.lib.jiabao.view.main.mine.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.ExchangeRecordResponse
import com.lib.jiabao.R

class ExchangeRecordAdapter(layoutId: Int) : BaseQuickAdapter<ExchangeRecordResponse.ListBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: ExchangeRecordResponse.ListBean) {
        helper.setText(R.id.tv_month, item.month)
        val recyclerView = helper.getView<RecyclerView>(R.id.child_recycleView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.isNestedScrollingEnabled = false
        // A fresh child adapter per bind keeps a reused holder from showing a previous month's
        // entries. Nested scrolling is off so only the outer list scrolls.
        val exchangeRecordChildAdapter = ExchangeRecordChildAdapter(R.layout.exchange_record_child_item)
        recyclerView.adapter = exchangeRecordChildAdapter
        exchangeRecordChildAdapter.setNewData(item.detail)
        exchangeRecordChildAdapter.notifyDataSetChanged()
    }
}
