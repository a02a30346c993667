/*
 * A dialog whose views are found by fixed ids in whatever layout is passed in. Every view is
 * nullable, so if a layout lacks one, the matching setter does nothing. The chainable setters fill
 * text and toggle visibility, and onPositive and onNegative store callbacks. Button clicks bound
 * in init go through close, which dismisses unless a callback returns false. The callback receives
 * the checkbox state, or null when the layout has no checkbox.
 */
package com.calnevik.modulebase.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lib.jiabao.R

/**
 * 提示弹窗。布局里按 id 找标题 my_alert_title、内容 my_alert_content、确定 my_alert_positive、
 * 取消 my_alert_negative，可选的勾选框 my_alert_check（如“不再提示”）。
 * 默认布局是 R.layout.my_alert_dialog
 */
class MyAlertDialog(context: Context, @LayoutRes layoutRes: Int) : Dialog(context) {

    /**
     * 点击按钮时回调，返回 true 时关闭弹窗
     */
    fun interface OnCloseListener {
        fun onClick(dialog: Dialog, isChecked: Boolean?): Boolean
    }

    private val titleView: TextView?
    private val contentView: TextView?
    private val positiveView: TextView?
    private val negativeView: TextView?
    private val checkBox: CheckBox?
    private var positiveListener: OnCloseListener? = null
    private var negativeListener: OnCloseListener? = null

    init {
        setContentView(layoutRes)
        titleView = findViewById(R.id.my_alert_title)
        contentView = findViewById(R.id.my_alert_content)
        positiveView = findViewById(R.id.my_alert_positive)
        negativeView = findViewById(R.id.my_alert_negative)
        checkBox = findViewById(R.id.my_alert_check)
        // The lambdas read the listener fields at click time, so onPositive and onNegative still
        // take effect when called after construction.
        positiveView?.setOnClickListener { close(positiveListener) }
        negativeView?.setOnClickListener { close(negativeListener) }
    }

    private fun close(listener: OnCloseListener?) {
        // 没有设置回调时直接关闭
        if (listener == null || listener.onClick(this, checkBox?.isChecked)) {
            dismiss()
        }
    }

    fun setTitle(title: String): MyAlertDialog {
        titleView?.text = title
        // An empty title hides the title view, and setNegativeButton follows the same rule.
        // setContent and setPositiveButton never change visibility.
        titleView?.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun setContent(content: String): MyAlertDialog {
        contentView?.text = content
        return this
    }

    fun setPositiveButton(text: String): MyAlertDialog {
        positiveView?.text = text
        return this
    }

    fun setNegativeButton(text: String): MyAlertDialog {
        negativeView?.text = text
        negativeView?.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        return this
    }

    fun onPositive(listener: OnCloseListener): MyAlertDialog {
        positiveListener = listener
        return this
    }

    fun onNegative(listener: OnCloseListener): MyAlertDialog {
        negativeListener = listener
        return this
    }
}
