/*
 * Binds the same coupon records as the history list, with name, expiry text and amount, for
 * coupons that can still be acted on. It also registers the rule and go-use views for item-child
 * clicks, which the hosting screen handles.
 */
package com.lib.jiabao.modules.cardpackage.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.lib.jiabao.R

class CouponListAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponHistoryResponse.ListBean, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: CouponHistoryResponse.ListBean) {
        helper.setText(R.id.tv_coupon_name, item.name)
        helper.setText(R.id.tv_date, item.expired_time + "过期")
        helper.setText(R.id.tv_amount, item.amount)
        helper.setText(R.id.tv_coupon_name, item.name)
        // Clicks on these two ids are reported through BaseQuickAdapter's item-child-click
        // callback, so the screen setting that listener must tell them apart by view id.
        helper.addOnClickListener(R.id.tv_use_rule)
        helper.addOnClickListener(R.id.tv_go_use)

    }
}
