/*
 * Binds one withdrawal request row: payout channel, date, amount and a review status whose text,
 * colour and extra views depend on status and appeal_status. Tapping tv_appeal opens
 * WithDrawAppealActivity with the record's id.
 */
package com.lib.jiabao.view.personal.money.adapter

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.WithDrawalReviewResponse
import com.lib.jiabao.R
import com.lib.jiabao.view.personal.money.WithDrawAppealActivity

/**
 * 审核记录
 */
class WithdrawReviewAdapter(layout: Int) :
    BaseQuickAdapter<WithDrawalReviewResponse.ListBean.DetailBean, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder, item: WithDrawalReviewResponse.ListBean.DetailBean) {
        // platform "1" shows Alipay; any other value, null included, shows WeChat.
        if (item.platform == "1") {
            helper.setText(R.id.tv_name, "支付宝提现")
        } else {
            helper.setText(R.id.tv_name, "微信提现")
        }
        helper.setText(R.id.tv_date, item.created_at)
        helper.setText(R.id.tv_price, item.amount + "元")
        helper.setText(R.id.tv_refuse_cause, "拒绝原因：" + item.reject_reason)
        // The rejection reason and appeal button are hidden on every bind so a recycled row cannot
        // keep them; only the rejected branches below reveal them.
        helper.setGone(R.id.tv_refuse_cause, false)
        helper.setGone(R.id.tv_appeal, false)
        if (item.status == "0") {
            helper.setText(R.id.tv_refuse_status, "审核中")
            helper.setTextColor(R.id.tv_refuse_status, mContext.resources.getColor(R.color.v2_main_color))
        } else if (item.status == "1" || item.status == "3") {
            helper.setText(R.id.tv_refuse_status, "审核通过")
            helper.setTextColor(R.id.tv_refuse_status, mContext.resources.getColor(R.color.v2_font_444649))
        } else if (item.status == "2" || item.status == "4") {
            helper.setTextColor(R.id.tv_refuse_status, mContext.resources.getColor(R.color.v2_font_444649))
            if (item.appeal_status == "0") {
                helper.setText(R.id.tv_refuse_status, "审核被拒")
                helper.setGone(R.id.tv_appeal, true)
                helper.setGone(R.id.tv_refuse_cause, true)
            } else if (item.appeal_status == "1") {
                helper.setText(R.id.tv_refuse_status, "申诉中")
                helper.setGone(R.id.tv_appeal, false)
            } else if (item.appeal_status == "2") {
                helper.setText(R.id.tv_refuse_status, "申诉失败")
                helper.setGone(R.id.tv_appeal, true)
                helper.setGone(R.id.tv_refuse_cause, true)
            }
        }
        // Set on every bind, replacing the listener from the row's previous item, so the id passed
        // belongs to the item now shown.
        helper.getView<TextView>(R.id.tv_appeal).setOnClickListener {
            val intent = Intent(mContext, WithDrawAppealActivity::class.java)
            intent.putExtra("id", item.id)
            mContext.startActivity(intent)
        }
    }
}
