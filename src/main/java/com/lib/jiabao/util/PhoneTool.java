package com.lib.jiabao.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneTool {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 中国大陆 11 位手机号（1 开头，第二位 3-9）
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
