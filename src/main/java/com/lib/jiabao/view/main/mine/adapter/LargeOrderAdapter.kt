/*
 * Binds one large-item order row. Icon, labels, count and cancel reason come straight from the
 * item, and tv_state takes its text from status_label. The status code then sets the state colour,
 * which of cancel, money, reason and overtime views are shown, and which amount fills the money
 * line. The money line is built by setTextForeColorAndFont with a colour and size 16 applied to a
 * character range that starts at the "￥" sign.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.LargeOrderResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.setTextForeColorAndFont

class LargeOrderAdapter(layoutId: Int) : BaseQuickAdapter<LargeOrderResponse.ListBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: LargeOrderResponse.ListBean) {
        Glide
            .with(mContext)
            .load(item.icon)
            .placeholder(R.color.gray_white)
            .error(R.color.gray_white)
            .into(helper.getView<ImageView>(R.id.iv_category))
        helper.setText(R.id.tv_product, item.time_label)
        helper.setText(R.id.tv_second_name, "｜" + item.item_label)
        helper.setText(R.id.tv_count, "（${item.item_count}件）")
        // The field is read as cancle_reason. The text is set for every row but only shown for
        // status "5".
        helper.setText(R.id.tv_reason, "取消原因:" + item.cancle_reason)
        // Only the colour of the state text is chosen below. Its wording always comes from the
        // server's status_label.
        helper.setText(R.id.tv_state, item.status_label)

        // Statuses "1" and "2" both show the estimated total. They differ only in colour and in
        // whether cancel is offered ("2" shows it).
        if (item.status == "1") {
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_main_color)
            )
            helper.setGone(R.id.tv_cancel, false)
            helper.setGone(R.id.tv_money, true)
            helper.setGone(R.id.tv_reason, false)
            // Only the exact string "1" shows the overtime badge. Every other branch below hides
            // it explicitly.
            if (item.is_overtime == "1") {
                helper.setGone(R.id.tv_over_time, true)
            } else {
                helper.setGone(R.id.tv_over_time, false)
            }
            // 预估金额
            val pre_money = "预估费用:￥" + item.total_amount
            // "预估费用:" is five characters, so index 5 is the "￥" sign and the range ends at 5 +
            // length + 1. For example, total_amount "12.5" gives the range 5..10, which ends at
            // the end of the 10-character text and so covers "￥12.5".
            helper.setText(
                R.id.tv_money,
                setTextForeColorAndFont(
                    pre_money, 5,
                    5 + item.total_amount.length + 1,
                    mContext.resources.getColor(R.color.v2_font_color), 16
                )
            )

        } else if (item.status == "2") {
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_color)
            )
            helper.setGone(R.id.tv_cancel, true)
            helper.setGone(R.id.tv_money, true)
            helper.setGone(R.id.tv_reason, false)
            if (item.is_overtime == "1") {
                helper.setGone(R.id.tv_over_time, true)
            } else {
                helper.setGone(R.id.tv_over_time, false)
            }
            // 预估金额
            val pre_money = "预估费用:￥" + item.total_amount
            helper.setText(
                R.id.tv_money,
                setTextForeColorAndFont(
                    pre_money, 5,
                    5 + item.total_amount.length + 1,
                    mContext.resources.getColor(R.color.v2_font_color), 16
                )
            )


        } else if (item.status == "4") {
            // Status "4" splits on charge type. Charge type "1" offers cancel and shows the amount
            // still to pay from actual_amount. Any other charge type hides cancel and shows the
            // estimated total.
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_main_color)
            )
            helper.setGone(R.id.tv_money, true)
            helper.setGone(R.id.tv_over_time, false)
            helper.setGone(R.id.tv_reason, false)
            if (item.charge_type == "1") {
                helper.setGone(R.id.tv_cancel, true)
                // 待支付金额
                val pre_money = "待支付:￥" + item.actual_amount
                // "待支付:" is four characters, so the range starts at 4 on the "￥" sign. With
                // actual_amount "30" it runs 4..7, covering "￥30".
                helper.setText(
                    R.id.tv_money,
                    setTextForeColorAndFont(
                        pre_money, 4,
                        4 + item.actual_amount.length + 1,
                        mContext.resources.getColor(R.color.v2_font_color), 16
                    )
                )
            } else {
                helper.setGone(R.id.tv_cancel, false)
                // 预估金额
                val pre_money = "预估费用:￥" + item.total_amount
                helper.setText(
                    R.id.tv_money,
                    setTextForeColorAndFont(
                        pre_money, 5,
                        5 + item.total_amount.length + 1,
                        mContext.resources.getColor(R.color.v2_font_color), 16
                    )
                )
            }

        } else if (item.status == "13") {
            // Status "13" shows cancel and an amount to pay taken from diff_amount rather than
            // actual_amount.
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_main_color)
            )
            helper.setGone(R.id.tv_cancel, true)
            helper.setGone(R.id.tv_money, true)
            helper.setGone(R.id.tv_over_time, false)
            helper.setGone(R.id.tv_reason, false)
            // 待支付金额
            val pre_money = "待支付:￥" + item.diff_amount
            // Same 4-based range as the other amount-due text, so "￥" plus all of diff_amount is
            // styled.
            helper.setText(
                R.id.tv_money,
                setTextForeColorAndFont(
                    pre_money, 4,
                    4 + item.diff_amount.length + 1,
                    mContext.resources.getColor(R.color.v2_font_color), 16
                )
            )

        } else if (item.status == "6") {
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_color)
            )
            // Completed orders keep tv_cancel visible and show the paid amount from actual_amount,
            // using the same 5-based range as the estimate.
            helper.setGone(R.id.tv_cancel, true)
            helper.setGone(R.id.tv_money, true)
            helper.setGone(R.id.tv_reason, false)
            helper.setGone(R.id.tv_over_time, false)
            // 实付金额
            val pre_money = "实付金额:￥" + item.actual_amount
            helper.setText(
                R.id.tv_money,
                setTextForeColorAndFont(
                    pre_money, 5,
                    5 + item.actual_amount.length + 1,
                    mContext.resources.getColor(R.color.v2_font_color), 16
                )
            )
        } else if (item.status == "5") {
            // Cancelled orders hide the money line and show the reason. Statuses not listed in
            // this chain change no visibility here.
            helper.setTextColor(
                R.id.tv_state,
                mContext.resources.getColor(R.color.v2_font_7C7E80)
            )
            helper.setGone(R.id.tv_cancel, false)
            helper.setGone(R.id.tv_money, false)
            helper.setGone(R.id.tv_reason, true)
            helper.setGone(R.id.tv_over_time, false)

        }
        // Lets the host receive taps on tv_cancel through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_cancel)
    }
}
