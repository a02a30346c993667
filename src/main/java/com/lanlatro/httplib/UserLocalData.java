/*
 * Wraps SpEditor with fixed keys for login-related preferences: first-launch and agreement flags,
 * login id and authorization string. One shared instance is kept and rebuilt whenever
 * SpEditor.getInstance returns a different editor for the given context. clearUserInfo resets
 * login state by overwriting keys with empty strings, false or 0 rather than removing them, so the
 * same getters keep working after logout.
 */
package com.lanlatro.httplib;

import android.content.Context;

import com.lanlatro.httplib.utils.SpEditor;

/**
 * 功能：存到SharePreferences中的数据，登录注册相关，基本存的都是字符串
 */
public class UserLocalData {

    private static UserLocalData INSTANCE;
    private SpEditor spEditor;
    private Context mContext;

    private UserLocalData(Context context) {
        spEditor = SpEditor.getInstance(context);
        mContext = context;
    }

    public static UserLocalData getInstance(Context context) {
        // 跟着 SpEditor 换 Application（如每个 Robolectric 测试一个）
        if (INSTANCE == null || INSTANCE.spEditor != SpEditor.getInstance(context)) {
            // The rebuilt instance binds to the editor and context of this call.
            INSTANCE = new UserLocalData(context);
        }
        return INSTANCE;
    }

    public boolean isIsfirst() {
        return spEditor.loadBooleanInfo("isfirst");
    }

    public void setIsfirst(boolean isfirst) {
        spEditor.saveBooleanInfo("isfirst", isfirst);
    }

    public boolean isAgree() {
        return spEditor.loadBooleanInfo("isagree");
    }

    public void setIsAgree(boolean isagree) {
        spEditor.saveBooleanInfo("isagree", isagree);
    }


    /**
     * 返回保存的登录ID
     */
    public String getUserLoginId() {
        return spEditor.loadStringInfo("USER_LOGIN_ID");
    }

    /**
     * 设置登录ID
     */
    public void setUserLoginId(String userLoginId) {
        spEditor.saveStringInfo("USER_LOGIN_ID", userLoginId);
    }

    /**
     * 清除登录数据
     */
    public void clearUserInfo() {
        // Keys are overwritten, not removed, so later reads see the blank values stored here;
        // isfirst and isagree are left untouched, so first-launch and agreement state survive a
        // logout.
        spEditor.saveStringInfo("CELLULAR", "");
        spEditor.saveStringInfo("authentication", "");
        spEditor.saveStringInfo("USER_LOGIN_ID", "");
        spEditor.saveStringInfo("ICON", "");
        spEditor.saveStringInfo("TIME_MILLS", "");
        spEditor.saveStringInfo("TIME_MINUTES", "");
        spEditor.saveStringInfo("DEVICE_TOKEN", "");
        spEditor.saveStringInfo("PASS_WORD", "");
        spEditor.saveStringInfo("PASS_CODE", "");
        // Fingerprint, PIN and lock settings are reset together with the strings so no lock
        // setting outlives the cleared login.
        spEditor.saveBooleanInfo("IS_NEED_FINGER", false);
        spEditor.saveBooleanInfo("IS_NEED_PASS_CODE", false);
        spEditor.saveBooleanInfo("IS_FORGOT_PWD_FROM_PIN_OR_FINGER", false);
        spEditor.saveIntInfo("LOCK_TYPE", 0);
        spEditor.saveStringInfo("cookie", "");
    }

    /**
     * 返回Authorization
     */
    public String getAuthorization() {
        // Reads the same "authentication" key that clearUserInfo blanks, so it reflects the last
        // setAuthorization call or the cleared value.
        return spEditor.loadStringInfo("authentication");
    }

    /**
     * 设置Authorization
     */
    public void setAuthorization(String authorization) {
        spEditor.saveStringInfo("authentication", authorization);
    }

}
