package com.lib.jiabao.util;

import android.app.Activity;

import com.calnevik.modulebase.util.statebar.StatusBarUtil;

/**
 * 状态栏文字颜色，实现在 com.calnevik.modulebase.util.statebar.StatusBarUtil
 */
public class StatusBarUtil1 {

    /**
     * @param dark true 时状态栏文字为深色
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarDarkTheme(activity, dark);
    }
}
