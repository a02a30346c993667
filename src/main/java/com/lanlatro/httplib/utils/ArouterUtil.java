/*
 * Wraps ARouter navigation: each method builds a postcard for a path, adds at most one int, String
 * or Bundle extra, and calls navigation().
 */
package com.lanlatro.httplib.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter跳转工具类
 */
public class ArouterUtil {



    /***
     * 加急消息通知跳转
     */
    public static void urgentJump() {
        ARouter.getInstance().build("/com/klnznkj/UrgentNotifyActivity").navigation();
    }

    /**
     * 返回fragment
     */
    public static Fragment getArouterFragment(String path ){
       // navigation() returns Object: for a Fragment route this is a new instance, for an Activity
       // route it is null, which the cast passes through; other route types make the cast throw
       // ClassCastException.
       return (Fragment)  ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path ){
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path , String key , int value ){
        ARouter.getInstance().build(path).withInt(key,value).navigation();
    }

    public static void navigation(String path , String key , String value ){
        ARouter.getInstance().build(path).withString(key , value ).navigation();
    }

    /**
     * The Bundle is stored as a single extra under the key, not merged into the other
     * extras.
     */
    public static void navigation(String path , String key , Bundle value ){
        ARouter.getInstance().build(path).withBundle(key, value ).navigation();
    }
}
