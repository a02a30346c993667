/*
 * Shows one bookable day per row with its date and label, and sets the row body's selected state
 * from the day's is_selected flag.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R

class TimeAdapter(layoutResId: Int) :
    BaseQuickAdapter<LargeCategoryResponse.DayBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LargeCategoryResponse.DayBean) {
        helper.setText(R.id.tv_date, item.day)
        helper.setText(R.id.tv_day, item.label)

        val clBody = helper.getView<View>(R.id.cl_body)
        clBody.isSelected = item.is_selected
    }
}
