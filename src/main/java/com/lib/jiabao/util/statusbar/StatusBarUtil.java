/*
 * Forwards every call to com.calnevik.modulebase.util.statebar.StatusBarUtil, where all the
 * behaviour lives. The full name is needed because both classes are called StatusBarUtil.
 */
package com.lib.jiabao.util.statusbar;

import android.app.Activity;

import androidx.annotation.ColorRes;

/**
 * 状态栏工具，实现在 com.calnevik.modulebase.util.statebar.StatusBarUtil
 */
public class StatusBarUtil {

    /**
     * 状态栏设为给定的颜色资源
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        com.calnevik.modulebase.util.statebar.StatusBarUtil.setStatusBarColor(activity, colorRes);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void transparencyBar(Activity activity) {
        // Maps transparencyBar onto setTranslucentStatus in that class.
        com.calnevik.modulebase.util.statebar.StatusBarUtil.setTranslucentStatus(activity);
    }

    /**
     * 透明状态栏，深色文字
     */
    public static void setTransLightMode(Activity activity) {
        com.calnevik.modulebase.util.statebar.StatusBarUtil.setTransLightMode(activity);
    }

    /**
     * 状态栏深色文字（浅色背景用）
     */
    public static void statusBarLightMode(Activity activity) {
        // Passes true to setStatusBarDarkTheme.
        com.calnevik.modulebase.util.statebar.StatusBarUtil.setStatusBarDarkTheme(activity, true);
    }
}
