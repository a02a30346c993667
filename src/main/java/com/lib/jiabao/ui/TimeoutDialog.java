/*
 * Two-button dialog whose layout and click wiring are set up in the constructor, so
 * setDialogListener can be called any time before a click. onCreate only sizes the window.
 */
package com.lib.jiabao.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lib.jiabao.R;

/**
 * 人脸采集超时的对话框：“重新采集”或“返回”，由 OnTimeoutDialogClickListener 处理。
 */
public class TimeoutDialog extends Dialog {

    private OnTimeoutDialogClickListener mListener;

    public TimeoutDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Content is set in the constructor so the findViewById calls below find the buttons.
        setContentView(R.layout.widget_timeout_dialog);
        // Neither button dismisses the dialog; the listener has to do that if it is wanted.
        findViewById(R.id.timeout_dialog_recollect).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRecollect();
            }
        });
        findViewById(R.id.timeout_dialog_return).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onReturn();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width, which is 864 px on a screen 1080 px wide.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    public interface OnTimeoutDialogClickListener {
        /** 重新采集 */
        void onRecollect();

        /** 返回 */
        void onReturn();
    }
}
