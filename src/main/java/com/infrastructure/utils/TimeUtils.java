/*
 * Formats Unix timestamps as "yyyy-MM-dd HH:mm" text. The String overload trims and parses its
 * input, then hands off to the long overload, which decides from the digit count whether the value
 * is seconds or milliseconds.
 */
package com.infrastructure.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳（秒，13 位时按毫秒）转成 yyyy-MM-dd HH:mm
     */
    public static String stampedConvert(long stamp) {
        // Counting digits of the absolute value picks the unit: 1700000000 has 10 digits, so it is
        // read as seconds and becomes 1700000000000 ms. A 13-digit value passes through unchanged
        // as milliseconds.
        long millis = String.valueOf(Math.abs(stamp)).length() >= 13 ? stamp : stamp * 1000;
        // A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
        // between threads. It formats in the device's default time zone.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 字符串形式的时间戳；不是数字时（如已是日期文字）原样返回，null 返回空串
     */
    public static String stampedConvert(String stamp) {
        if (stamp == null || stamp.trim().isEmpty()) {
            return "";
        }
        try {
            return stampedConvert(Long.parseLong(stamp.trim()));
        } catch (NumberFormatException e) {
            // The original untrimmed text is returned. This also happens for digit strings too
            // long to fit in a long.
            return stamp;
        }
    }
}
