package com.lib.jiabao.util;

/**
 * 提示工具
 */
public class CustomToast {

    public static void show(String msg) {
        ToastTools.showToast(msg);
    }
}
