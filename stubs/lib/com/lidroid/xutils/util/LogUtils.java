// Stand-in for xUtils 2 LogUtils: xUtils 2 was a drop-in jar and is not served by any registry.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private LogUtils() {
    }

    /** Logs at error level, tagged "Class.method(L:line)" of the caller as xUtils 2 does. */
    public static void e(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf('.') + 1),
                caller.getMethodName(), caller.getLineNumber());
        // Always logs: there is no allowE switch or tag prefix as in xUtils 2.
        Log.e(tag, content);
    }
}
