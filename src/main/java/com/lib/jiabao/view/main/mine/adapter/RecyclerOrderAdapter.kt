/*
 * Binds one finished recycling order. It shows date, block, product, address, collector contact,
 * earnings in 绿叶币, the category icon and a quantity with a unit chosen by charge type. The state
 * text is the same fixed label on every row.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.RecycleResponse
import com.infrastructure.utils.TimeUtils
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.setTextForeColorAndFont

class RecyclerOrderAdapter(layoutId: Int) : BaseQuickAdapter<RecycleResponse.ListBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: RecycleResponse.ListBean) {

        helper.setText(R.id.tv_date, TimeUtils.stampedConvert(item.created_at))
        helper.setText(R.id.tv_store, item.block_name)
        helper.setText(R.id.tv_state, "交易成功")
        helper.setText(R.id.tv_product, item.second_name)
        helper.setText(R.id.tv_detail_block, item.address)
        // Collector name and phone are joined by two spaces on one line.
        helper.setText(R.id.tv_recycle_user, item.recycling_name + "  " + item.recycling_phone)
        helper.setText(R.id.tv_date, TimeUtils.stampedConvert(item.created_at))


        // The amount passes through ConvertRateUtils.execute. The styled range begins at 3, right
        // after the three characters "收益:", and ends at 3 + money.length. For example, money
        // "8.00" styles 3..7 and leaves "绿叶币" unstyled.
        val money = ConvertRateUtils.execute(item.actual_amount)
        val str = "收益:" + money + "绿叶币"
        helper.setText(
            R.id.tv_money,
            setTextForeColorAndFont(
                str, 3,
                3 + money.length,
                mContext.resources.getColor(R.color.v2_font_color), 16
            )
        )
        Glide
            .with(mContext)
            .load(item.icon)
            .placeholder(R.color.gray_white)
            .error(R.color.gray_white)
            .into(helper.getView<ImageView>(R.id.iv_category))

        // The same round value is shown with a kilogram unit for charge type "0". Any other value,
        // including null, gets a piece unit.
        if (item.charge_type == "0") {
            helper.setText(R.id.tv_weight, item.round + "公斤")
        } else {
            helper.setText(R.id.tv_weight, item.round + "件")
        }

    }
}
