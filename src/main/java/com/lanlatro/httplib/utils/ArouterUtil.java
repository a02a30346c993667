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
        // This path is written inline rather than kept in ArouterUrl.
        ARouter.getInstance().build("/com/klnznkj/UrgentNotifyActivity").navigation();
    }

    /**
     * 返回fragment
     */
    public static Fragment getArouterFragment(String path ){
       // The cast throws ClassCastException if the path resolves to something that is not an
       // androidx Fragment; an unmatched path gives null.
       return (Fragment)  ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path ){
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigation(String path , String types , int id ){
        // The value is put into the extras under the key named by types.
        ARouter.getInstance().build(path).withInt(types,id).navigation();
    }

    public static void navigation(String path , String types , String id ){
        ARouter.getInstance().build(path).withString(types , id ).navigation();
    }

    /**
     * The Bundle is stored as a single extra under the key types, not merged into the other
     * extras.
     */
    public static void navigation(String path , String types , Bundle id ){
        ARouter.getInstance().build(path).withBundle(types, id ).navigation();
    }
}
