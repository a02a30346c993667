/*
 * Pixel-size helpers. dp is converted through SystemUtils or the system display density, and the
 * status and navigation bar heights are looked up by name as platform dimen resources.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.content.res.Resources;

import com.infrastructure.utils.SystemUtils;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return SystemUtils.dip2px(context, dpValue);
    }

    /**
     * 按屏幕密度把 dp 转成 px
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        // Uses the system resources, so no context is needed.
        return dimen(Resources.getSystem(), "status_bar_height");
    }

    /**
     * 底部虚拟导航栏的高度，没有时为 0
     */
    public static int getNavBarHeight(Context context) {
        return dimen(context.getResources(), "navigation_bar_height");
    }

    private static int dimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, and that case maps to 0
        // instead of a failed resource lookup.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
