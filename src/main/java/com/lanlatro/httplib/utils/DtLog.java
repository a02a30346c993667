package com.lanlatro.httplib.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志与提示
 */
public class DtLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
