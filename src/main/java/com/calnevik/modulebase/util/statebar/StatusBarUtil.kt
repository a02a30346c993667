/*
 * Thin wrappers over BarUtils and the activity window for the status bar. All are @JvmStatic, so
 * Java can call them without INSTANCE. setTransLightMode makes the bar transparent first and then
 * switches its icons to dark.
 */
package com.calnevik.modulebase.util.statebar

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils

/**
 * 状态栏工具：颜色、透明与文字颜色
 */
object StatusBarUtil {

    /**
     * @param dark true 时状态栏文字与图标为深色（用于浅色背景），false 时为白色
     */
    @JvmStatic
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean) {
        BarUtils.setStatusBarLightMode(activity, dark)
    }

    /**
     * 状态栏透明，内容延伸到状态栏下面
     */
    @JvmStatic
    fun setTranslucentStatus(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
    }

    /**
     * 状态栏设为给定的颜色资源
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        // The resource id is resolved to a colour int first, because statusBarColor takes a colour
        // value, not a resource id.
        activity.window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * 透明状态栏，深色文字
     */
    @JvmStatic
    fun setTransLightMode(activity: Activity) {
        setTranslucentStatus(activity)
        setStatusBarDarkTheme(activity, true)
    }
}
