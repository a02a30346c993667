/*
 * Shows a list of strings where an empty string is a placeholder row: that row shows the fold view
 * and hides the number text, while a non-empty string shows only its text.
 */
package com.lib.jiabao.view.main.mall.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

class NumberAdapter(viewId: Int, datas: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(viewId, datas) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // Both views get their visibility set in each branch, so a recycled holder switches
        // cleanly between number and fold.
        if (TextUtils.isEmpty(item)) {
            helper.getView<View>(R.id.rv_fold).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_number).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.rv_fold).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_number).visibility = View.VISIBLE
            helper.setText(R.id.tv_number, item)
        }
    }
}
