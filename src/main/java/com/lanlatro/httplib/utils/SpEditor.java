package com.lanlatro.httplib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lanlatro.httplib.LibApplication;

import java.util.LinkedHashSet;

/**
 * 功能：SharedPreferences 读写，与 SharedPreferenceHelper 共用同一个文件（应用默认的 SharedPreferences）
 */
public class SpEditor {

    private static SpEditor INSTANCE;
    private final SharedPreferences preferences;
    private final Context appContext;

    private SpEditor(Context context) {
        appContext = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static SpEditor getInstance(Context context) {
        // 绑定当前的 Application：换了 Application（如测试）时跟着换，早先拿到的 context 也读写同一个文件
        Context app = LibApplication.getInstance() != null ? LibApplication.getInstance() : context.getApplicationContext();
        if (INSTANCE == null || INSTANCE.appContext != app) {
            INSTANCE = new SpEditor(app);
        }
        return INSTANCE;
    }

    public void saveStringInfo(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回空字符串
     */
    public String loadStringInfo(String key) {
        return preferences.getString(key, "");
    }

    public void saveBooleanInfo(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean loadBooleanInfo(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveIntInfo(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * 以 JSON 字符串保存，读取时用 loadStringInfo 再解析
     */
    public void putlist(String key, LinkedHashSet<String> list) {
        saveStringInfo(key, new Gson().toJson(list));
    }

    /**
     * 清除登录凭证
     */
    public void clearCookie() {
        saveStringInfo("cookie", "");
    }
}
