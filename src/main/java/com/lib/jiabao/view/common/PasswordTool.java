/*
 * Static password check: "abc123" passes, while "abc12", "abc_123" and null all fail.
 */
package com.lib.jiabao.view.common;

import java.util.regex.Pattern;

/**
 * 登录密码 / 提现密码的规则：6~12 位数字和字母。
 */
public class PasswordTool {

    private static final Pattern PASSWORD = Pattern.compile("^[0-9A-Za-z]{6,12}$");

    private PasswordTool() {
    }

    public static boolean isValid(CharSequence password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
