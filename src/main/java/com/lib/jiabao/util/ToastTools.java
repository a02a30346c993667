/*
 * Every toast helper ends in SystemUtils.ToastUtils. The error variant first logs the exception
 * and reports it to Bugly, then shows the code.
 */
package com.lib.jiabao.util;

import com.infrastructure.utils.SystemUtils;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 提示工具
 */
public class ToastTools {

    public static void showToast(String msg) {
        SystemUtils.ToastUtils(msg);
    }

    /**
     * 只有错误码时的提示
     */
    public static void showToast(int code) {
        showToast("操作失败（错误码" + code + "）");
    }

    /**
     * 出错时给用户一个带错误码的提示，异常本身记日志并上报
     */
    public static void showToastError(int code, Exception e) {
        LogManager.getLogger().e("错误码%s:%s", code, e);
        // The exception is reported as a caught one, so the app keeps running.
        CrashReport.postCatchedException(e);
        showToast("操作失败，请稍后重试（错误码" + code + "）");
    }
}
