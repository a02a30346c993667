/*
 * Formats dates and zero-padded numbers. The date helpers take Unix timestamps in seconds and use
 * the default time zone and locale, building a new formatter on each call.
 */
package com.lib.jiabao.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTool {

    public static final String FORMAT_FOUR = "yyyy.MM.dd HH:mm";

    private TimeTool() {
    }

    /**
     * 得到格式后时间
     */
    public static String getWith0Time(int field, int value) {
        StringBuilder builder = new StringBuilder();
        builder.append(field);
        // Only single digits get padded: field 2024 with value 5 gives "202405", while value 12
        // gives "202412".
        if (value < 10) builder.append(0);
        builder.append(value);
        return builder.toString();
    }

    /**
     * 根据时间戳得到对应年月日etc
     *
     * @param format "yyyy-MM-dd HH:mm:ss"
     */
    public static String secondToDate(long date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Seconds are scaled to milliseconds, as Date expects.
        Date d = new Date(date * 1000);
        return sdf.format(d);
    }

    public static String secondToDateFormat4(long date){
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_FOUR);
        Date d = new Date(date * 1000);
        return sdf.format(d);
    }
}
