/*
 * Builds and immediately shows standard AlertDialogs, returning each one so the caller can keep or
 * dismiss it. Button clicks go to a DialogOnClickCallBack whose methods all default to doing
 * nothing, so callers override only what they need. A null callback just lets the buttons close
 * the dialog.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * 常用的几种提示弹窗
 */
public class CustomStyleDialog {

    /**
     * 弹窗按钮的回调，按需实现
     */
    public interface DialogOnClickCallBack {
        /**
         * Called by the left (negative) button of defaultDialog.
         */
        default void leftOnClick() {
        }

        /**
         * Called by the right (positive) button of defaultDialog, with no input.
         */
        default void rightOnClick() {
        }

        /**
         * 带输入框的弹窗点确定时回调输入的内容
         */
        default void rightOnClick(String result) {
        }
    }

    /**
     * 标题、内容和左右两个按钮
     */
    public static AlertDialog defaultDialog(Context context, String title, String content, String leftText,
                                            String rightText, final DialogOnClickCallBack callBack) {
        // Both buttons also dismiss the dialog after their callback runs, as standard AlertDialog
        // buttons do.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(leftText, (dialog, which) -> {
                    if (callBack != null) callBack.leftOnClick();
                })
                .setPositiveButton(rightText, (dialog, which) -> {
                    if (callBack != null) callBack.rightOnClick();
                })
                .show();
    }

    /**
     * 扫码结果的提示
     */
    public static AlertDialog scanQRInputTipsDialog(Context context, String message) {
        // A null or empty message falls back to the fixed failure text. The single button has no
        // listener and only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "识别失败，请重试" : message)
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * 扫不出二维码时手动输入包装码
     */
    public static AlertDialog scanQRInputPackageCodeDialog(Context context, final DialogOnClickCallBack callBack) {
        // The EditText is captured by the positive-button lambda, which reads it when the button
        // is pressed.
        final EditText editText = new EditText(context);
        editText.setHint("请输入包装码");
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setSingleLine();
        // Wrapped in a FrameLayout so padding can inset the field: 20 dp on the sides and half of
        // that, 10 dp, on top.
        FrameLayout container = new FrameLayout(context);
        int padding = DensityUtil.dip2px(context, 20);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);
        return new AlertDialog.Builder(context)
                .setTitle("输入包装码")
                .setView(container)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Input of only spaces trims to empty and shows the toast instead of calling
                    // back. The dialog still closes, because the button dismisses it.
                    String code = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        ToastTools.showToast("请输入包装码");
                    } else if (callBack != null) {
                        callBack.rightOnClick(code);
                    }
                })
                .show();
    }
}
