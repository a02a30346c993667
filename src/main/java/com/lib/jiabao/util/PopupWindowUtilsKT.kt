/*
 * Builds a full-screen popup, shown at the bottom, in which the user picks a reason for cancelling
 * an order. setCancelOrder inflates the layout, sets up the buttons and the reason list, shows the
 * popup and returns its content view. Each pick is reported through the caller's callback. The
 * popup is kept in a field so that closePopupWindow can later dismiss it and drop the reference.
 */
package com.lib.jiabao.util

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.jiabao.R
import com.lib.jiabao_w.modules.order.adapter.CancelReasonAdapter

class PopupWindowUtilsKT(
    val context: Context
) {
    /**
     * Set to a new PopupWindow on each setCancelOrder call. The previous instance is replaced
     * without being dismissed here.
     */
    var popupWindow: PopupWindow? = null

    /**
     * 选择取消订单原因
     */
    fun setCancelOrder(
        activity: Activity?,
        selectIndex: Int,
        reasonList: List<String>?,
        block: (String, Int) -> Unit
    ): View {
        currentPosition = 0
        childCurrentPosition = -1
        // MATCH_PARENT in both directions makes the popup cover the whole window, so the layout
        // itself must place the visible panel.
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val view = LayoutInflater.from(context).inflate(
            R.layout.popwindow_cancel_order,
            null
        )
        // Focusable lets the popup take input focus, and with it the soft keyboard. Touches
        // outside are not treated as a dismissal.
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = view
        popupWindow!!.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 给popupWindow的取消按钮设置点击监听时间
        val btnCancel = view.findViewById<View>(R.id.btnCancel)
        btnCancel.setOnClickListener { v: View? ->
            popupWindow!!.dismiss()
        }

        // The list, its click callback and the btnAdd listener are set up only when reasons exist.
        // With a null or empty list the RecyclerView gets no adapter and btnAdd gets no listener.
        if (reasonList != null && reasonList.isNotEmpty()) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_cancel_reason)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // selectIndex is handed to the adapter as the initially selected row. The adapter gets
            // a mutable copy of the reasons.
            val adapter = CancelReasonAdapter(reasonList.toMutableList(), selectIndex)
            // Tapping row 2 stores 2 as the selection, calls block(reasonList[2], 2), then redraws
            // every row so the old highlight clears. The popup stays open.
            adapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>?, view1: View?, position ->
                adapter.selectPosition = position
                block.invoke(reasonList[adapter.selectPosition], adapter.selectPosition)
                adapter.notifyDataSetChanged()
            }
            val btnAdd = view.findViewById<View>(R.id.btnAdd)
            btnAdd.setOnClickListener { v: View? ->
                popupWindow!!.dismiss()
            }
            recyclerView.adapter = adapter
        }
        // Hides the soft keyboard on any touch of the content. Returning false leaves the touch
        // unconsumed. activity must be non-null here, or the !! throws on the first touch.
        view.setOnTouchListener { v: View?, event: MotionEvent? ->
            if (KeyboardUtils.isSoftInputVisible(activity!!)) {
                KeyboardUtils.hideSoftInput(view)
            }
            false
        }
        // The content view itself serves as the anchor. Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom of the window.
        popupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        return view
    }

    /**
     * 关闭
     */
    fun closePopupWindow() {
        // The popup is dismissed and the reference cleared only while it is showing. A popup that
        // was created but is not showing stays referenced.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    private var currentPosition: Int = 0

    private var childCurrentPosition: Int = -1
}
