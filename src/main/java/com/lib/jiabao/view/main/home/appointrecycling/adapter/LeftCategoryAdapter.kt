/*
 * Binds one recycling category per row, showing its name and a unit price line chosen by
 * price_type and charge_type. The row whose adapter position equals currentPos is highlighted with
 * a selected body, a larger bold name and v2_font_color text, while other rows get the plain 16sp
 * style. Styling happens only in convert, so after changing currentPos the caller must rebind rows
 * for the highlight to move. A dot marker follows each item's own is_selected flag, separate from
 * currentPos.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class LeftCategoryAdapter(layoutResId: Int) :
    BaseQuickAdapter<AppointCategoryResponse, BaseViewHolder>(layoutResId) {

    /**
     * Adapter position of the highlighted row. It starts at the first row and is compared with
     * helper.adapterPosition on every bind.
     */
    var currentPos = 0

    override fun convert(helper: BaseViewHolder, item: AppointCategoryResponse) {
        val tvCategoryName = helper.getView<TextView>(R.id.tv_category_name)
        val tvUnitPrice = helper.getView<TextView>(R.id.tv_unit_price)
        tvCategoryName.text = item.name
        item.run {
            // A price_type of "0" shows one price, and any other value shows a min-max range. For
            // example, price_type "1" with charge_type "1" yields "(a-b绿叶币/件)", where a and b are
            // min_price and max_price after ConvertRateUtils.execute.
            if (price_type == "0") {
                //0:公斤 1：件
                if (charge_type == "0") {
                    helper.setText(
                        R.id.tv_unit_price,
                        "(${ConvertRateUtils.execute(price)}绿叶币/公斤)"
                    )
                } else {
                    helper.setText(
                        R.id.tv_unit_price,
                        "(${ConvertRateUtils.execute(price)}绿叶币/件)"
                    )
                }
            } else {
                if (charge_type == "0") {
                    helper.setText(
                        R.id.tv_unit_price,
                        "(${
                            ConvertRateUtils.execute(min_price)
                        }-${ConvertRateUtils.execute(max_price)}绿叶币/公斤)"
                    )
                } else {
                    helper.setText(
                        R.id.tv_unit_price,
                        "(${
                            ConvertRateUtils.execute(min_price)
                        }-${ConvertRateUtils.execute(max_price)}绿叶币/件)"
                    )
                }
            }
        }

        val clBody = helper.getView<View>(R.id.cl_second_category)
        clBody.isSelected = currentPos == helper.adapterPosition
        if (currentPos == helper.adapterPosition) {
            tvCategoryName.run {
                setTextColor(mContext.resources.getColor(R.color.v2_font_color))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                paint.isFakeBoldText = true
            }
            tvUnitPrice.setTextColor(mContext.resources.getColor(R.color.v2_font_color))

        } else {
            tvCategoryName.run {
                setTextColor(mContext.resources.getColor(R.color.v2_font_444649))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                paint.isFakeBoldText = false
            }
            tvUnitPrice.setTextColor(mContext.resources.getColor(R.color.v2_font_444649))
        }

        // In this library's setGone, true keeps tv_point visible and false sets it to GONE, so the
        // dot shows only for selected items.
        if (item.is_selected){
            helper.setGone(R.id.tv_point,true)
        }else{
            helper.setGone(R.id.tv_point,false)
        }
    }
}
