/*
 * Error-level logger under one fixed tag, reached through a shared instance. The e method turns a
 * message and optional arguments into one line through format, then passes it to Log.e.
 */
package com.lib.jiabao.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * 日志：LogManager.getLogger().e("格式 %s", 参数...)
 */
public class LogManager {

    private static final String TAG = "jiabao";
    private static final LogManager LOGGER = new LogManager();

    public static LogManager getLogger() {
        return LOGGER;
    }

    public void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    /**
     * 消息里有 % 时按格式填入参数，否则把参数接在后面
     */
    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            // With no arguments the message is used as it is, and a null message becomes "null".
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            try {
                // Bad or missing arguments fall back to appending. e("id %d", "abc") throws
                // IllegalFormatConversionException here and ends up as "id %d abc". e("%s %s", 1)
                // ends up as "%s %s 1".
                return String.format(msg, args);
            } catch (IllegalFormatException ignored) {
                // 格式不对时按普通文字处理
            }
        }
        StringBuilder builder = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            // Arguments are joined with spaces, so e("id", 5) and e("id %s", 5) both give "id 5".
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
