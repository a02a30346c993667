/*
 * Three show overloads lead to one path. Without an icon the text goes to ToastTools. With an
 * icon, a custom_toast layout is inflated from the application context, filled with the icon and
 * text, and shown as a short toast centred on the screen.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;

/**
 * 提示：只有文字时同 ToastTools，带图标时在屏幕中间显示图标和文字
 */
public class CustomToast {

    public static void show(String msg) {
        ToastTools.showToast(msg);
    }

    /**
     * @param showIcon 为 true 时带“成功”图标
     */
    public static void show(String msg, boolean showIcon) {
        show(msg, showIcon, R.drawable.custom_toast_success);
    }

    public static void show(String msg, boolean showIcon, @DrawableRes int iconRes) {
        // When showIcon is false, the iconRes argument is ignored and plain text is shown.
        if (!showIcon) {
            show(msg);
            return;
        }
        Context context = MainApplication.getAppContext();
        // Inflated with a null parent because a toast view has no container. The layout must
        // contain the views custom_toast_icon and custom_toast_text.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ((ImageView) view.findViewById(R.id.custom_toast_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.custom_toast_text)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Zero offsets keep the toast exactly at the centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
