/*
 * Renders the left-hand category list, marking one row as current. The current row is bold, 18sp,
 * dark text on white with its underline shown; every other row is normal, 16sp, grey on the
 * background colour with the line gone. The comparison uses each holder's layout position, so the
 * caller sets the position and then refreshes the list.
 */
package com.lib.jiabao.view.main.mall.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lib.jiabao.R

class AsideCategoryLeftAdapter(viewId: Int) : BaseQuickAdapter<AsideCategoryResponse, BaseViewHolder>(viewId) {

    /**
     * Starts at 0, so the first row is marked current until something else is set.
     */
    private var currentPos: Int = 0

    /**
     * Only stores the position; rows already on screen keep their old styling until the adapter is
     * notified and convert runs again.
     */
    fun setCurrentPos(currentPos: Int) {
        this.currentPos = currentPos
    }

    override fun convert(baseViewHolder: BaseViewHolder, item: AsideCategoryResponse) {
        val title: TextView = baseViewHolder.getView(R.id.recycle_left_tv)
        val layout: ConstraintLayout = baseViewHolder.getView(R.id.rl_item)
        if (currentPos == baseViewHolder.layoutPosition) {
            // The enabled flag doubles as a state marker on the title, true only for the current
            // row.
            title.isEnabled = true
            val lineView = baseViewHolder.getView<View>(R.id.view_line)
            lineView.visibility = View.VISIBLE
            title.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            title.textSize = 18f
            title.setTextColor(mContext.resources.getColor(R.color.v2_font_color))
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            title.isEnabled = false
            val lineView = baseViewHolder.getView<View>(R.id.view_line)
            lineView.visibility = View.GONE
            title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            title.textSize = 16f
            title.setTextColor(mContext.resources.getColor(R.color.v2_font_7C7E80))
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg))
        }
        baseViewHolder.setText(R.id.recycle_left_tv, item.cate_name)
    }
}
