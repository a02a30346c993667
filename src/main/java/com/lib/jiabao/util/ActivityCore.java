/*
 * Two static helpers. isTranslucentOrFloating reads three window attributes from the activity's
 * theme, and fixOrientation clears the orientation stored in the activity's ActivityInfo.
 */
package com.lib.jiabao.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 上透明或浮窗样式的 Activity 固定方向会崩溃（Only fullscreen opaque activities can
 * request orientation），这里判断并去掉固定方向
 */
public class ActivityCore {

    /**
     * 主题是透明、浮窗或可滑动关闭的
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        // The indices 0 to 2 read below follow the order of this attribute array, and an attribute
        // the theme does not set counts as false.
        TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        try {
            return a.getBoolean(0, false) || a.getBoolean(1, false) || a.getBoolean(2, false);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    /**
     * 把 Activity 的方向改为不指定，返回是否成功
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // The private Activity field is reached by reflection, and the change is made on the
            // ActivityInfo object that the activity itself holds.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return false;
        }
    }
}
