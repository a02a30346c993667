/*
 * RelativeLayout that raises its top padding by the status bar height once, in the constructor,
 * and keeps any padding set in XML.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 沉浸式标题栏用的 RelativeLayout：顶部内边距加上状态栏高度，内容不被状态栏挡住。
 */
public class StatusBarHeightRView extends RelativeLayout {

    public StatusBarHeightRView(Context context) {
        this(context, null);
    }

    public StatusBarHeightRView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHeightRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs once per instance; a later setPadding call replaces this value and drops the status
        // bar height.
        setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(context), getPaddingRight(), getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the system dimension is not found, leaving the padding unchanged.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
