/*
 * Binds one appeal record into a row: its reason, update time and a coloured status label.
 */
package com.lib.jiabao.view.personal.money.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AppealDetailResponse
import com.lib.jiabao.R

class SingleAppealAdapter(layout: Int) :
    BaseQuickAdapter<AppealDetailResponse, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder, item: AppealDetailResponse) {
        helper.setText(R.id.tv_created_at, "申诉原因：" + item.reason)
        helper.setText(R.id.tv_date, item.updated_at)
        // Only appeal_status "1" (申诉中) and "2" (申诉失败) set the label; any other value leaves the
        // text and colour from whatever item the recycled row showed last.
        if (item.appeal_status == "1") {
            helper.setText(R.id.tv_refuse_status, "申诉中")
            helper.setTextColor(R.id.tv_refuse_status, mContext.resources.getColor(R.color.v2_main_color))
        } else if (item.appeal_status == "2") {
            helper.setText(R.id.tv_refuse_status, "申诉失败")
            helper.setTextColor(R.id.tv_refuse_status, mContext.resources.getColor(R.color.v2_font_444649))
        }
    }
}
