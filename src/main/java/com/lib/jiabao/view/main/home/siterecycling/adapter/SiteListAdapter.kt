/*
 * Binds each recycling-site item into a list row. It picks the title text, shows or hides the
 * status, call, nearest-badge, walk-time and tip views, and sets the title width by row position.
 * The first row is always shown as nearest. convert reads the type set through setType on every
 * bind, so set it before binding or refresh afterwards.
 */
package com.lib.jiabao.view.main.home.siterecycling.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.SiteListResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil

class SiteListAdapter(layout: Int) : BaseQuickAdapter<SiteListResponse.ListBean, BaseViewHolder>(layout) {

    /**
     * Read in convert: 1 shows the call view, and any other value hides it.
     */
    private var type = 1

    fun setType(type: Int) {
        this.type = type
    }

    /**
     * In this library, setGone(id, true) makes the view visible and false makes it gone. Each
     * branch sets both states because a recycled row keeps whatever the previous item left.
     */
    override fun convert(helper: BaseViewHolder, item: SiteListResponse.ListBean) {
        // With no block, the name becomes the title and the operating status is hidden.
        if (item.block.isNullOrEmpty()) {
            helper.setText(R.id.tv_block, item.name)
            helper.setGone(R.id.tv_operating_status, false)
        } else {
            helper.setText(R.id.tv_block, item.block)
            helper.setGone(R.id.tv_operating_status, true)
        }
        if (type == 1) {
            helper.setGone(R.id.tv_call, true)
        } else {
            helper.setGone(R.id.tv_call, false)
        }
        // Position 0 shows the nearest badge, so its title is narrowed to 160dp. Other rows hide
        // the badge and use 220dp.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.tv_near, true)
            val layoutParams = helper.getView<TextView>(R.id.tv_block).layoutParams
            layoutParams.width = DensityUtil.dip2px(160f)
            helper.getView<TextView>(R.id.tv_block).layoutParams = layoutParams
        } else {
            helper.setGone(R.id.tv_near, false)
            val layoutParams = helper.getView<TextView>(R.id.tv_block).layoutParams
            layoutParams.width = DensityUtil.dip2px(220f)
            helper.getView<TextView>(R.id.tv_block).layoutParams = layoutParams
        }
        helper.setText(R.id.tv_address, item.address_detail)
        if (item.is_opening == "0") {
            helper.setText(R.id.tv_operating_status, "休息中")
            helper.setTextColor(R.id.tv_operating_status, this.mContext.resources.getColor(R.color.v2_font_FE4A4B))
        } else {
            helper.setText(R.id.tv_operating_status, "营业中")
            helper.setTextColor(R.id.tv_operating_status, this.mContext.resources.getColor(R.color.v2_font_444649))
        }

        if (helper.adapterPosition == 0) {
            //离你最近
            helper.setText(R.id.tv_walk_time, "｜离你最近")
        } else {
            helper.setText(R.id.tv_walk_time, "｜步行${item.walking_time}分钟")
        }
        // 营业时间
        if (TextUtils.isEmpty(item.opening_am) && TextUtils.isEmpty(item.opening_pm)) {
            helper.setText(R.id.tv_opening_time, "")
            helper.setGone(R.id.iv_tip, false)
        } else {
            helper.setText(R.id.tv_opening_time, "｜${item.opening_am} ${item.opening_pm}")
            helper.setGone(R.id.iv_tip, true)
        }

        // distance is a numeric string, and toFloat throws on text that does not parse. For
        // example, "2.5" shows "2.5km" and "150" shows "≥100km".
        if (item.distance.toFloat() >= 100) {
            helper.setText(R.id.tv_distance, "≥100km")
        } else {
            helper.setText(R.id.tv_distance, item.distance + "km")
        }
        //距离大于3km不展示步行时间
        if (item.distance.toFloat() > 3) {
            helper.setGone(R.id.tv_walk_time, false)
        } else {
            helper.setGone(R.id.tv_walk_time, true)
        }
        // 选中效果
        val bodyLayout: ConstraintLayout = helper.getView(R.id.cl_body)
        // Taps on these children go to the adapter's item-child click listener, not the row click.
        helper.addOnClickListener(R.id.tv_navigate)
        helper.addOnClickListener(R.id.iv_tip)
        helper.addOnClickListener(R.id.tv_call)
        // The row body's selected state comes from the item on every bind.
        bodyLayout.isSelected = item.is_selected

    }

}
