/*
 * Binds each detail item into a list row: loads its icon with Glide, using a gray color while
 * loading and on error, then fills the name, picks weight-based or count-based price text, and
 * shows remarks only when present. A controller flag, set through setController, makes
 * getItemCount report at most three rows, and the cap is read again on every count query.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.SelfDetailResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class SelfDetailAdapter(layout: Int) : BaseQuickAdapter<SelfDetailResponse.ListBean, BaseViewHolder>(layout) {

    private var controller = false

    override fun convert(helper: BaseViewHolder, item: SelfDetailResponse.ListBean) {

        Glide.with(mContext)
                .load(item.icon)
                .placeholder(R.color.gray_white)
                .error(R.color.gray_white)
                .into(helper.getView(R.id.iv_product) as ImageView)

        helper.setText(R.id.tv_kind, item.secondName)

        // Only the string "0" selects the weight layout in 公斤; any other value, null included,
        // falls to the count layout in 件.
        if (item.charge_type == "0") {
            helper.setText(R.id.tv_unit_price, "单价：" + ConvertRateUtils.execute(item.price) + "绿叶币")
            helper.setText(R.id.tv_weight, "重量：" + item.weight + "公斤")
            helper.setText(R.id.tv_actual_price, ConvertRateUtils.execute(item.amount) + "绿叶币")
        } else {
            helper.setText(R.id.tv_unit_price, "单价：￥" + ConvertRateUtils.execute(item.price) + "绿叶币")
            helper.setText(R.id.tv_weight, "数量：" + item.num + "件")
            helper.setText(R.id.tv_actual_price, "￥" + ConvertRateUtils.execute(item.amount) + "绿叶币")
        }

        // In this adapter library, setGone with true shows the view and false hides it, so null or
        // empty content removes the remarks row.
        if (TextUtils.isEmpty(item.content)) {
            helper.setGone(R.id.tv_remarks, false)
        } else {
            helper.setGone(R.id.tv_remarks, true)
            helper.setText(R.id.tv_remarks, item.content)
        }
    }

    fun setController(flag: Boolean) {
        controller = flag
    }

    // When collapsed, only the first three rows are shown
    override fun getItemCount(): Int {
        if (controller) {
            // minOf keeps short lists at their real size: two items stay two, while ten items
            // report three.
            return minOf(3, super.getItemCount())
        }
        return super.getItemCount()
    }

}
