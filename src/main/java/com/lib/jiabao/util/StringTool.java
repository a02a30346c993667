/*
 * Checks whether a string is all digits. "" and "12a" both fail because matches tests the whole
 * string.
 */
package com.lib.jiabao.util;

/**
 * 字符串工具
 */
public class StringTool {

    /**
     * 只由数字组成（不为空）
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }
}
