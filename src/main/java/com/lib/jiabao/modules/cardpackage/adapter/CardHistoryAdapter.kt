/*
 * Binds each coupon history record to a list row, showing its name, its expiry time followed by
 * the "过期" suffix, and its amount, and choosing the row's background image from the record's
 * use_status.
 */
package com.lib.jiabao.modules.cardpackage.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.lib.jiabao.R

class CardHistoryAdapter(layoutResId: Int) : BaseQuickAdapter<CouponHistoryResponse.ListBean, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: CouponHistoryResponse.ListBean) {
        helper.setText(R.id.tv_coupon_name, item.name)
        helper.setText(R.id.tv_date, item.expired_time + "过期")
        helper.setText(R.id.tv_amount, item.amount)
        // Only status "2" and status "3" set an image on iv_bg, each with a different mipmap; any
        // other status leaves iv_bg as it already is.
        if (item.use_status == "2") {
            helper.setImageResource(R.id.iv_bg, R.mipmap.coupon_usered)
        } else if (item.use_status == "3") {
            helper.setImageResource(R.id.iv_bg, R.mipmap.v2_coupon_timeout)
        }
    }

}
