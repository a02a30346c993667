/*
 * Wraps a plain Dialog holding a PayPassView pinned full-width to the bottom of the screen. The
 * constructor shows the dialog at once, so callers reach the keypad through getPayViewPass after
 * construction to attach its listener; dismiss closes the dialog.
 */
package com.lib.jiabao.ui.payPswDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 输入支付密码的底部弹窗，创建即显示；密码键盘由 getPayViewPass() 取得后设监听。
 */
public class PayPassDialog {

    private final Dialog mDialog;
    private final PayPassView mPayPassView;

    public PayPassDialog(Context context) {
        mPayPassView = new PayPassView(context);
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mPayPassView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 只能点关闭退出
        mDialog.setCancelable(false);
        // The window is set up after setContentView so the transparent background, bottom gravity
        // and full width apply to this content.
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Shown straight away, so creating an instance is enough to display it.
        mDialog.show();
    }

    public PayPassView getPayViewPass() {
        return mPayPassView;
    }

    public void dismiss() {
        // Guarded so that calling dismiss again, or after the dialog is gone, does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
