/*
 * Global debounce: one shared timestamp serves all callers, and the method is synchronized so
 * concurrent clicks see a consistent value.
 */
package com.lib.jiabao.util;

import android.os.SystemClock;

/**
 * 防止按钮被连续点击
 */
public class ButtonClickUtils {

    private static final long INTERVAL_LONG = 1000;
    private static long lastClickTime;

    /**
     * 距上一次点击不到 1 秒时返回 true（这次点击应忽略）
     */
    public static synchronized boolean keyIntervalLong() {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not move the timestamp. Clicks at 5000, 5800 and 6100 ms return false,
        // true, false, because 6100 − 5000 ≥ 1000. elapsedRealtime is not affected by changes to
        // the wall clock.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_LONG) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
