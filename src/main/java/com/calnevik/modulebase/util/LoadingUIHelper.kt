/*
 * Builds a transparent dialog holding a centred ProgressBar and keeps it in one field. showLoading
 * does nothing while that dialog is showing, and dismissLoadingDialog closes it and forgets it.
 */
package com.calnevik.modulebase.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * 加载中的转圈弹窗，同一时间只显示一个
 */
class LoadingUIHelper {

    private var dialog: Dialog? = null

    /**
     * @param cancelable 是否可以用返回键关闭
     */
    fun showLoading(context: Context, cancelable: Boolean) {
        // A finishing or destroyed activity cannot host a new dialog window, so the call is
        // skipped.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (dialog?.isShowing == true) return
        val progress = ProgressBar(context)
        val content = FrameLayout(context)
        content.addView(progress, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        dialog = Dialog(context).apply {
            setContentView(content)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    fun dismissLoadingDialog() {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
        // The field is cleared even when the dialog was not showing, so the next showLoading
        // builds a fresh dialog for its own context.
        dialog = null
    }
}
