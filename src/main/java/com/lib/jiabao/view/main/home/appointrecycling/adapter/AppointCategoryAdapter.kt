/*
 * Binds each category item into a cell: its name, its icon, an optional weight hint, an
 * appointment count badge, and a rounded card. The card's fill and outline depend on the category
 * id and switch with the item's selection. The adapter keeps no state of its own; selection comes
 * only from each item's is_selected flag. Every bind rewrites each view, including the empty and
 * hidden cases, because recycled holders keep whatever the previous item set.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.noober.background.drawable.DrawableCreator

/**
 *  用户选择类型名称适配器
 */
class AppointCategoryAdapter(layout: Int) : BaseQuickAdapter<LargeCategoryResponse.ItemListBean, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: LargeCategoryResponse.ItemListBean) {
        helper.setText(R.id.tv_category, item.name)
        // Loading and failure use the same placeholder; Glide replaces any pending load on the
        // recycled ImageView.
        Glide.with(mContext).load(item.icon).placeholder(R.mipmap.avatar_placehole).error(R.mipmap.avatar_placehole).into(helper.getView(R.id.iv_category))
        //预估重量
        if (!TextUtils.isEmpty(item.weight) && item.weight != "0.0-0.0" && item.weight != "0") {
            // The weight hint appears only for non-empty values other than "0.0-0.0" and "0". For
            // example, "2-5" shows as "(2-5公斤)", while "0" clears the text.
            helper.setText(R.id.tv_weight, "(${item.weight}公斤)")
        } else {
            helper.setText(R.id.tv_weight, "")
        }
        //最下方的数量显示
        if (item.appoint_num != 0) {
            // In this adapter library, setGone(id, true) makes the view visible and false hides
            // it, so the badge shows for any non-zero count; a count of 3 shows "3".
            helper.setGone(R.id.tv_total_num, true)
            helper.setText(R.id.tv_total_num, item.appoint_num.toString() + "")
        } else {
            helper.setGone(R.id.tv_total_num, false)
        }
        val clBody: ConstraintLayout = helper.getView(R.id.cl_body)
        // Stays null for any id outside the listed ones, which clears the card background.
        var drawable: Drawable? = null
        when {
            item.id == "1" -> {
                // Each branch builds the same shape, with 8dp corners and a 0.5dp outline, and
                // differs only in colors. In each color pair the first argument applies when the
                // view is selected and the second when it is not. White fill and the line color
                // are the unselected values in every branch.
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(Color.parseColor("#F6F7F8"), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#78B22B"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
            item.id == "2" -> {
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(Color.parseColor("#0D1891B0"), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#1891B0"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
            item.id == "3" -> {
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(mContext.resources.getColor(R.color.v2_bg_E48F43), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#E9852B"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
            item.id == "4" -> {
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(Color.parseColor("#0DE1BE19"), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#E1BE19"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
            item.id == "5" -> {
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(Color.parseColor("#0D866BAC"), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#866BAC"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
            item.id == "106" -> {
                drawable = DrawableCreator.Builder()
                        .setCornersRadius(DensityUtil.dip2px(8f).toFloat())
                        .setSelectedSolidColor(Color.parseColor("#0D938677"), mContext.resources.getColor(R.color.white))
                        .setSelectedStrokeColor(Color.parseColor("#938677"), mContext.resources.getColor(R.color.v2_line_color))
                        .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
                        .build()
            }
        }
        // Set on every bind, so a recycled card never keeps another category's drawable.
        clBody.background = drawable
        // Chooses which color pair the state-aware drawable shows. It comes straight from the
        // item, so a selection change must be made on the item and the cell rebound before it
        // appears.
        clBody.isSelected = item.is_selected
    }
}
