/*
 * Holds ARouter path strings for pages; the fields are static but not final, so any code can
 * reassign them.
 */
package com.lanlatro.httplib.utils;

/**
 * 集中管理arouter路由地址
 */
public class ArouterUrl {

    public static String MAIN = "/com/lib/allavik/main";
    public static String LOGIN = "/com/lib/allavik/login";
    public static String BIGDOORDETIAL = "/com/lib/allavik/bigDoorDetail";
    public static String BIGSHOPSUCCEED = "/com/lib/allavik/bigShopSucceed";
    public static String LARGEORDERDETAIL = "/com/lib/allavik/largeOrderDetail";
}
