/*
 * Shows each time slot of a day as a start-end range, mirrors its is_selected flag on the row
 * body, and greys out slots that are not working.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R

class TimePeriodAdapter(layoutResId: Int) :
    BaseQuickAdapter<LargeCategoryResponse.DayBean.TimeBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LargeCategoryResponse.DayBean.TimeBean) {
        helper.setText(R.id.tv_point, "${item.start_time}-${item.end_time}")

        val clBody = helper.getView<ConstraintLayout>(R.id.cl_body)
        clBody.isSelected = item.is_selected
        // Only an is_working value of "1" counts as open. Any other value, including null, gets
        // the muted colour and a disabled body, so its state drawables mark it unavailable.
        if (item.is_working == "1"){
            helper.setTextColor(R.id.tv_point, mContext.resources.getColor(R.color.v2_font_color))
            clBody.isEnabled = true
        }else{
            helper.setTextColor(R.id.tv_point, mContext.resources.getColor(R.color.v2_font_C7C9CC))
            clBody.isEnabled = false
        }

    }
}
