/*
 * Tells whether a string has real content, treating blanks and the literal text null in any letter
 * case as empty.
 */
package com.infrastructure.utils;

/**
 * 字符串工具
 */
public class StringHelper {

    /**
     * 字符串有内容（不为 null、不是空白、不是 "null"）时返回 true
     */
    public static boolean checkString(String str) {
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }
}
