package com.lanlatro.httplib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlatro.httplib.LibApplication;

/**
 * 功能：静态的 SharedPreferences 读写，与 SpEditor 共用同一个文件
 */
public class SharedPreferenceHelper {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(LibApplication.getInstance());
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void saveInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }
}
