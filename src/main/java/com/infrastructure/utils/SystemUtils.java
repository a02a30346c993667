/*
 * Static helpers that share two fields. appContext, set once by init, lets ToastUtils run without
 * a caller context. parentpopupWindow holds the single bottom popup, so opening a new one closes
 * the old. ToastUtils does nothing before init, and the rest take their context as an argument.
 */
package com.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

/**
 * 系统相关的工具：全局上下文、提示、尺寸换算、底部弹窗
 */
public class SystemUtils {

    private static Context appContext;
    /**
     * 当前由 getParentPopuwindow 弹出的底部弹窗
     */
    public static PopupWindow parentpopupWindow;

    /**
     * 在 Application 中调用，保存应用的上下文
     */
    public static void init(Context context) {
        // Only the application context is kept, so holding it in a static field does not keep an
        // Activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * 显示短提示，可在任意线程调用
     */
    public static void ToastUtils(final String msg) {
        if (appContext == null || msg == null) {
            return;
        }
        // Toasts need a thread with a Looper, so calls from other threads are posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设置页面的透明度，弹窗显示时调暗背景，1 为不透明
     */
    public static void backgroundAlpha(Activity activity, double bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This sets the whole window's alpha, not a separate dim layer; call again with 1 to
        // restore it.
        lp.alpha = (float) bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 用布局在页面底部弹出一个占满宽度的弹窗，返回弹窗的内容 View；弹窗保存在 parentpopupWindow
     */
    public static View getParentPopuwindow(Activity activity, @LayoutRes int layoutId) {
        if (parentpopupWindow != null && parentpopupWindow.isShowing()) {
            parentpopupWindow.dismiss();
        }
        View rootView = LayoutInflater.from(activity).inflate(layoutId, null);
        parentpopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        parentpopupWindow.setOutsideTouchable(true);
        // The popup is anchored to the decor view at the bottom edge. Focusable true in the
        // constructor, with outside touch enabled, lets back and taps outside close it.
        parentpopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return rootView;
    }
}
