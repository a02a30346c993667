/*
 * List adapter that binds one line item of a large order's details to a row. It shows the category
 * name and the weight as given, and formats the unit price and total amount with
 * ConvertRateUtils.execute before display.
 */
package com.lib.jiabao.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.company.LargeOrderDetailsBean
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class AppointFinishAdapter(layoutResId: Int) :
    BaseQuickAdapter<LargeOrderDetailsBean.DataBean.ListBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LargeOrderDetailsBean.DataBean.ListBean) {
        helper.setText(R.id.categoryTv, item.categoryName)
        helper.setText(R.id.unitPrice, ConvertRateUtils.execute(item.price))
        helper.setText(R.id.weightTv, item.weight)
        helper.setText(R.id.incomeTv, ConvertRateUtils.execute(item.totalAmount))
    }
}
