/*
 * Binds each order into a row: block, category, creation date, a total with the converted price
 * highlighted, a status label with its own color, and the weight or item count chosen by
 * charge_type. The updated marker is hidden at the start of every bind, and only a finished order
 * flagged as modified shows it again.
 */
package com.lib.jiabao.view.main.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.SelfOrderResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.setTextForeColorAndFont

class SelfOrderAdapter(layout: Int) : BaseQuickAdapter<SelfOrderResponse.ListBean, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: SelfOrderResponse.ListBean) {
        helper.setText(R.id.tv_block, item.block)

        val price = ConvertRateUtils.execute(item.actualAmount)
        val total = "合计:" + price + "绿叶币"
        // The value 3 is the length of the "合计:" prefix, so the span covers only the price; for
        // "12.5", the total is "合计:12.5绿叶币" and indices 3 to 7 are styled.
        val start = 3
        val end = price.length + 3
        helper.setText(R.id.tv_price, setTextForeColorAndFont(total, start, end, mContext.resources.getColor(R.color.v2_font_color), 16))

        helper.setText(R.id.tv_class, item.categoryName)

        // Resetting here stops a recycled row from keeping the marker shown for an earlier item.
        helper.setGone(R.id.tv_updated, false)

        helper.setText(R.id.tv_date, item.createdAt)

        // Only "8", "6" and "5" set tv_status; any other status leaves its text and color as they
        // were.
        if (item.status == "8") {
            helper.setText(R.id.tv_status, "待支付")
            helper.setTextColor(R.id.tv_status, mContext.resources.getColor(R.color.v2_main_color))
        } else if (item.status == "6") {
            helper.setText(R.id.tv_status, "已完成")
            helper.setTextColor(R.id.tv_status, mContext.resources.getColor(R.color.v2_font_color))
            if (item.modifyStatus == "1") {
                helper.setGone(R.id.tv_updated, true)
            } else {
                helper.setGone(R.id.tv_updated, false)
            }
        } else if (item.status == "5") {
            helper.setText(R.id.tv_status, "已取消")
            helper.setTextColor(R.id.tv_status, mContext.resources.getColor(R.color.v2_font_7C7E80))
        }

        // As in the detail list, "0" means weight in 公斤 and any other value means a count in 件.
        if (item.charge_type == "0") {
            helper.setText(R.id.tv_weight, "(" + item.actualWeight + "公斤)")
        } else {
            helper.setText(R.id.tv_weight, "(" + item.num + "件)")
        }

    }

}
