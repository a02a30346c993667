/*
 * Lists the detail entries of one appointment order: name, sub-name, category icon and a quantity
 * text whose form depends on the parent order's status and on each entry's charge type.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lib.jiabao.R

class AppointOrderChildAdapter(layoutId: Int) : BaseQuickAdapter<AppointOrderResponse.ListBean.DetailBean, BaseViewHolder>(layoutId) {

    /**
     * Shared by all rows of this adapter. It stays empty until setStatus is called, so rows bound
     * before then take the range branch.
     */
    private var status: String = ""
    fun setStatus(status: String) {
        this.status = status
    }

    override fun convert(helper: BaseViewHolder, item: AppointOrderResponse.ListBean.DetailBean) {
        helper.setText(R.id.tv_name, item.first_name)
        // The second name is prefixed with a full-width bar so it reads as a suffix to the first
        // name.
        helper.setText(R.id.tv_second_name, "｜" + item.second_name)

        // A grey colour is shown while the icon loads and also if loading fails.
        Glide.with(mContext)
            .load(item.icon)
            .placeholder(R.color.gray_white)
            .error(R.color.gray_white)
            .into(helper.getView<ImageView>(R.id.iv_category))
        // Status "6" shows the actual quantity. Every other status shows an estimate.
        if (status == "6") {
            // Charge type "0" is weighed in kilograms. Any other value, including null, shows a
            // piece count from num.
            if (item.charge_type == "0") {
                helper.setText(R.id.tv_weight, "(" + item.weight + "公斤)")
            } else {
                helper.setText(R.id.tv_weight, "(" + item.num + "件)")
            }
        } else {
            if (item.charge_type == "0") {
                // Estimated weight is a range, for example min_weight 5 and max_weight 10 give
                // "(5-10公斤)".
                helper.setText(R.id.tv_weight, "(" + item.min_weight + "-" + item.max_weight + "公斤)")
            } else {
                helper.setText(R.id.tv_weight, "(" + item.num + "件)")
            }
        }
    }
}
