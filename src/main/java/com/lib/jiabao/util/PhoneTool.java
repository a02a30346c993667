/*
 * Checks and masks mainland mobile numbers. All calls share the one compiled pattern.
 */
package com.lib.jiabao.util;

import java.util.regex.Pattern;

/**
 * 手机号校验与显示
 */
public class PhoneTool {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 中国大陆 11 位手机号（1 开头，第二位 3-9）
     */
    public static boolean isPhoneLegal(String phone) {
        // Trimming lets " 13812345678 " pass, and null returns false instead of throwing.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * 11 位手机号只显示前三位和后四位
     */
    public static String maskPhone(String phone) {
        // This method does not trim, so a number with spaces around it comes back unmasked, and
        // null becomes "". For example "13812345678" gives "138****5678".
        if (phone == null || phone.length() != 11) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
