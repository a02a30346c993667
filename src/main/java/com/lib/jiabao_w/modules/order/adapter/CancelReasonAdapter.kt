/*
 * Lists cancel reasons as text rows and marks at most one as chosen by swapping the end drawable.
 * The chosen row is the one whose layout position equals selectIndex.
 */
package com.lib.jiabao_w.modules.order.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

class CancelReasonAdapter(data: MutableList<String>, selectIndex: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_cancel_reason, data) {

    var selectPosition = -1
    var selectIndex = -1

    init {
        this.selectIndex = selectIndex
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tvReason, item)
        val textView = helper.getView<TextView>(R.id.tvReason)
        // This is copied on every bind, so with selectIndex 2 only the third row shows the clicked
        // icon, and -1 matches no row.
        selectPosition = selectIndex
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            if (helper.layoutPosition == selectPosition) {
                R.mipmap.withdrawal_clicked
            } else {
                R.mipmap.withdrawal_unclicked
            },
            0
        )
    }
}
