/*
 * Binds each order to one row of a scrolling list: a name line with an icon, an address line, a
 * quantity with its unit, a date and a category. The order's type string picks both row icons. The
 * address width is set after the text is assigned, in a posted callback.
 */
package com.lib.jiabao.modules.home

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.Order
import com.lib.jiabao.R
import net.lucode.hackware.magicindicator.buildins.UIUtil

class ScrollItemAdapter(data: List<Order>) :
    BaseQuickAdapter<Order, BaseViewHolder>(R.layout.adapter_scroller_item, data) {

    override fun convert(helper: BaseViewHolder?, item: Order?) {
        // The adapter passes nullable holder and item, so a row with either missing is left
        // unbound.
        if (helper == null || item == null) return
        helper.getView<TextView>(R.id.name)?.apply {
            // Zone name and nickname are joined with no separator; type "1" gets the point icon,
            // any other value the reserve icon.
            text = item.zone_name + item.nickname
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.type == "1"
                ) R.mipmap.ic_point_img else R.mipmap.ic_reserve_img, 0, 0, 0
            )
        }

        val address = helper.getView<TextView>(R.id.address)
        address?.apply {
            val dd = item.block
            // Text and width change only when block is non-null; the icon below is set either way.
            dd?.let {
                text = dd
                // Long addresses get a fixed width, short ones wrap their content
                post {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    // For example, a 9-character address gets 140dp, while an 8-character one
                    // wraps.
                    if (address.text.length > 8) {
                        lp.width = UIUtil.dip2px(mContext, 140.0)
                    } else {
                        lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    }
                    layoutParams = lp
                }
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (item.type == "1"
                ) R.mipmap.ic_scroll_date else R.mipmap.ic_scroll_location,
                0, 0, 0
            )
        }

        // The quantity gets "kg" when chargeType is 1 and the other unit suffix for any other
        // value.
        helper.setText(
            R.id.num,
            item.num.toString() + if (item.chargeType == 1) "kg" else "件"
        )
        helper.setText(R.id.date, item.time.toString())
        helper.setText(R.id.category, item.categoryName.toString())
    }
}
