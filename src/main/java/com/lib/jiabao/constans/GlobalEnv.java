package com.lib.jiabao.constans;

/**
 * 进程内的全局变量
 */
public class GlobalEnv {
    /**
     * 外部链接打开应用时带入的功能与订单号
     */
    public static String function;
    public static String serial;
    /**
     * 埋点接口使用的 token
     */
    private static String token;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        GlobalEnv.token = token;
    }
}
