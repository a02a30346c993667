/*
 * Binds rows of an order detail list whose element type T may be any of three response bean types.
 * convert checks the runtime type and fills the same five views (icon, title, unit price, count,
 * amount) from that bean's fields, and it leaves rows of any other type unbound. For
 * AppointDetailResponse rows the text depends on status, price_type and charge_type: status "6"
 * shows single values, while otherwise price_type "1" shows price and amount ranges. setController
 * caps the row count at three, and status is read at bind time, so both setters affect only rows
 * bound after the call.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeSubmitResponse
import com.lanlatro.httplib.model.order.AppointDetailResponse
import com.lanlatro.httplib.model.order.LargeDetailResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class AppointDetailAdapter<T>(layoutResId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {

    //为true时只显示3条
    private var controller = false
    /**
     * Compared only with "6" in convert; set it before rows are bound, because rows already on
     * screen keep the text they were bound with.
     */
    private var status: String = ""

    fun setStatus(status: String) {
        this.status = status
    }

    fun setController(flag: Boolean) {
        controller = flag
    }

    /**
     * With the limit on, the list shows at most 3 rows.
     */
    override fun getItemCount(): Int {
        // With fewer than three rows the limit has no effect, and the cap applies to whatever
        // count the base adapter reports.
        return if (controller) minOf(3, super.getItemCount()) else super.getItemCount()
    }

    override fun convert(helper: BaseViewHolder, item: T) {

        // Each branch loads the icon through Glide with a gray placeholder and error color, so a
        // missing or failing image shows a gray box.
        if (item is LargeDetailResponse.ListBean) {
            Glide.with(mContext!!)
                .load((item as LargeDetailResponse.ListBean).icon)
                .placeholder(R.color.gray_white)
                .error(R.color.gray_white)
                .into(helper.getView<ImageView>(R.id.img_icon))

            helper.setText(R.id.tv_title, item.item_name)
            helper.setText(
                R.id.tv_unit_price,
                "单价：￥" + (item as LargeDetailResponse.ListBean).price
            )
            helper.setText(R.id.tv_count, "数量：" + item.num + "件")
            helper.setText(R.id.tv_amounts, "￥" + item.item_amount)
        } else if (item is LargeSubmitResponse.ItemBean) {
            Glide.with(mContext!!)
                .load((item as LargeSubmitResponse.ItemBean).icon)
                .placeholder(R.color.gray_white)
                .error(R.color.gray_white)
                .into(helper.getView<ImageView>(R.id.img_icon))

            helper.setText(R.id.tv_title, (item as LargeSubmitResponse.ItemBean).goods_name)
            helper.setText(
                R.id.tv_unit_price,
                "单价：￥" + (item as LargeSubmitResponse.ItemBean).unit_price
            )
            helper.setText(R.id.tv_count, "数量：" + item.num + "件")
            helper.setText(R.id.tv_amounts, "￥" + item.money)
        } else if (item is AppointDetailResponse.ListBean) {
            Glide.with(mContext!!)
                .load((item as AppointDetailResponse.ListBean).icon)
                .placeholder(R.color.gray_white)
                .error(R.color.gray_white)
                .into(helper.getView<ImageView>(R.id.img_icon))

            helper.setText(R.id.tv_title, (item as AppointDetailResponse.ListBean).second_name)

            // Status "6" shows single exact values: the price, then the weight or count, then the
            // amount, with every price and amount passed through ConvertRateUtils.execute before
            // the unit suffix is added.
            if (status == "6") {
                // charge_type "0" shows the weight in 公斤, and any other value falls to the
                // per-piece branch, which shows num instead.
                if (item.charge_type == "0") {    //按重量计费
                    helper.setText(
                        R.id.tv_unit_price,
                        "单价：" + ConvertRateUtils.execute(item.price) + "绿叶币"
                    )
                    helper.setText(R.id.tv_count, "重量：" + item.weight + "公斤")
                    helper.setText(
                        R.id.tv_amounts,
                        ConvertRateUtils.execute(item.amount) + "绿叶币"
                    )
                } else {    //按件计费
                    helper.setText(
                        R.id.tv_unit_price,
                        "单价：" + ConvertRateUtils.execute(item.price) + "绿叶币"
                    )
                    helper.setText(R.id.tv_count, "数量：" + item.num + "件")
                    helper.setText(
                        R.id.tv_amounts,
                        ConvertRateUtils.execute(item.amount) + "绿叶币"
                    )
                }
            } else {
                // Other statuses may show ranges. For example, price_type "1", charge_type "0",
                // min_weight 2 and max_weight 5 give "重量：2-5公斤", with the price and the amount
                // each shown as a min-max pair.
                if (item.price_type == "1") {   //价格区间
                    if (item.charge_type == "0") {    //按重量计费
                        helper.setText(
                            R.id.tv_unit_price,
                            "单价：" + ConvertRateUtils.execute(item.min_price) + "-" + ConvertRateUtils.execute(
                                item.max_price
                            ) + "绿叶币"
                        )
                        helper.setText(
                            R.id.tv_count,
                            "重量：" + item.min_weight + "-" + item.max_weight + "公斤"
                        )
                        helper.setText(
                            R.id.tv_amounts,
                            ConvertRateUtils.execute(item.min_amount) + "-" + ConvertRateUtils.execute(
                                item.max_amount
                            ) + "绿叶币"
                        )
                    } else {    //按件计费
                        helper.setText(
                            R.id.tv_unit_price,
                            "单价：" + ConvertRateUtils.execute(item.min_price) + "-" + ConvertRateUtils.execute(
                                item.max_price
                            ) + "绿叶币"
                        )
                        helper.setText(R.id.tv_count, "数量：" + item.num + "件")
                        helper.setText(
                            R.id.tv_amounts,
                            ConvertRateUtils.execute(item.min_amount) + "-" + ConvertRateUtils.execute(
                                item.max_amount
                            ) + "绿叶币"
                        )
                    }
                } else {
                    // With a fixed price, per-weight rows still show the weight range and the
                    // min-max amount, while per-piece rows show the single price, num and amount.
                    if (item.charge_type == "0") {    //按重量计费
                        helper.setText(
                            R.id.tv_unit_price,
                            "单价：" + ConvertRateUtils.execute(item.price) + "绿叶币"
                        )
                        helper.setText(
                            R.id.tv_count,
                            "重量：" + item.min_weight + "-" + item.max_weight + "公斤"
                        )
                        helper.setText(
                            R.id.tv_amounts,
                            ConvertRateUtils.execute(item.min_amount) + "-" + ConvertRateUtils.execute(
                                item.max_amount
                            ) + "绿叶币"
                        )
                    } else {    //按件计费
                        helper.setText(
                            R.id.tv_unit_price,
                            "单价：" + ConvertRateUtils.execute(item.price) + "绿叶币"
                        )
                        helper.setText(R.id.tv_count, "数量：" + item.num + "件")
                        helper.setText(
                            R.id.tv_amounts,
                            ConvertRateUtils.execute(item.amount) + "绿叶币"
                        )
                    }
                }
            }


        }

    }
}
