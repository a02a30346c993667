/*
 * Binds one appointment order per row. The string status code picks the state label, its colour
 * and which rows are shown: cancel button, finish date, income block, cancel reason and overtime
 * badge. Each row also holds a nested list driven by a new AppointOrderChildAdapter. That child
 * adapter gets the order's detail entries and the same status, so it can pick how to show weights.
 * Taps on the cancel button reach the host through the adapter's child-click listener.
 */
package com.lib.jiabao.view.main.mine.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lib.jiabao.R

class AppointOrderAdapter(layoutId: Int) : BaseQuickAdapter<AppointOrderResponse.ListBean, BaseViewHolder>(layoutId) {

    /**
     * In this library setGone(id, true) makes a view visible and false sets it to GONE. Each
     * status branch below therefore sets every view it controls explicitly, because recycled
     * holders keep the last visibility.
     */
    override fun convert(helper: BaseViewHolder, item: AppointOrderResponse.ListBean) {
        // The reason text is filled for every row but is only shown in the status "5" branch.
        helper.setText(R.id.tv_product, item.time_label)
        helper.setText(R.id.tv_money, item.income)
        helper.setText(R.id.tv_date, item.finished_time)
        helper.setText(R.id.tv_reason, "取消原因:" + item.cancel_reason)

        // Reset first so the overtime badge is shown only where a later branch turns it back on
        // (statuses "1" and "2" with is_overtime "1").
        helper.setGone(R.id.tv_over_time, false)

        // Statuses "1" and "2" share the same layout. They differ only in state colour and in
        // whether cancel is offered. A status outside "1", "2", "6" and "5" changes nothing here
        // except the overtime reset above.
        if (item.status == "1") {
            helper.setText(R.id.tv_state, "待接单")
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_main_color)
            )
            helper.setGone(R.id.tv_cancel, false)
            helper.setGone(R.id.tv_date, false)
            helper.setGone(R.id.ll_income, true)
            helper.setGone(R.id.tv_reason, false)
            helper.setText(R.id.tv_text, "预计收益:")
            // Only the exact string "1" counts as overtime. Any other value, including null, hides
            // the badge.
            if (item.is_overtime == "1") {
                helper.setGone(R.id.tv_over_time, true)
            } else {
                helper.setGone(R.id.tv_over_time, false)
            }

        } else if (item.status == "2") {
            helper.setText(R.id.tv_state, "待上门")
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_color)
            )
            // Status "2" is the only appointment state that shows the cancel button.
            helper.setGone(R.id.tv_cancel, true)
            helper.setGone(R.id.tv_date, false)
            helper.setGone(R.id.ll_income, true)
            helper.setGone(R.id.tv_reason, false)
            helper.setText(R.id.tv_text, "预计收益:")
            if (item.is_overtime == "1") {
                helper.setGone(R.id.tv_over_time, true)
            } else {
                helper.setGone(R.id.tv_over_time, false)
            }
        } else if (item.status == "6") {
            helper.setText(R.id.tv_state, "已完成")
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_7C7E80)
            )
            helper.setGone(R.id.tv_cancel, false)
            // Completed orders show the finish date and label the income as earned rather than
            // expected.
            helper.setGone(R.id.tv_date, true)
            helper.setGone(R.id.ll_income, true)
            helper.setGone(R.id.tv_reason, false)
            helper.setText(R.id.tv_text, "收益:")
        } else if (item.status == "5") {
            helper.setText(R.id.tv_state, "已取消")
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_7C7E80)
            )
            helper.setGone(R.id.tv_cancel, false)
            helper.setGone(R.id.tv_date, false)
            // Cancelled orders hide the income block and show the cancel reason instead. tv_text
            // is not reassigned here because its block is hidden.
            helper.setGone(R.id.ll_income, false)
            helper.setGone(R.id.tv_reason, true)
        }

        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer row.
        val recyclerView = helper.getView<RecyclerView>(R.id.storeRecycleView)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // A new child adapter is created on every bind, so no child state carries over between
        // orders that reuse this holder.
        val appointOrderChildAdapter = AppointOrderChildAdapter(R.layout.appoint_order_child_item)
        recyclerView.adapter = appointOrderChildAdapter
        appointOrderChildAdapter.setNewData(item.detail)
        // The child reads the status while it binds its rows, so it is set on the adapter before
        // the final refresh below.
        appointOrderChildAdapter.setStatus(item.status)
        appointOrderChildAdapter.notifyDataSetChanged()

        // Forward touches on the nested list to the item view
        recyclerView.setOnTouchListener { v, event ->
            helper.itemView.onTouchEvent(event)
        }
        // Registers the cancel button with the adapter so the host's item-child click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.tv_cancel)
    }
}
