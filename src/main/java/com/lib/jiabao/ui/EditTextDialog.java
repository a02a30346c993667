/*
 * Dialog with a text field and positive and negative buttons. The constructor inflates the layout
 * and wires both buttons to the listener, onCreate sets the width to 80% of the screen, and
 * setEditText preloads the field. The buttons don't dismiss the dialog themselves; that is left to
 * the listener.
 */
package com.lib.jiabao.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lib.jiabao.R;

/**
 * 带输入框的对话框（修改昵称）：确定时把输入内容交给 OnClickBottomListener。
 */
public class EditTextDialog extends Dialog {

    private final EditText mEditText;
    /**
     * May be null; button clicks do nothing until a listener is set.
     */
    private OnClickBottomListener onClickBottomListener;

    public EditTextDialog(Context context) {
        super(context);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_edit_text_dialog);
        mEditText = findViewById(R.id.edit_text_dialog_content);
        findViewById(R.id.edit_text_dialog_positive).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                // The text is trimmed before it is passed on, so input made only of spaces arrives
                // as an empty string.
                onClickBottomListener.onPositiveClick(mEditText.getText().toString().trim());
            }
        });
        findViewById(R.id.edit_text_dialog_negative).setOnClickListener(v -> {
            if (onClickBottomListener != null) {
                onClickBottomListener.onNegtiveClick();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 px wide screen gives an 864 px wide dialog.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
    }

    /** 输入框的初始内容，光标放到末尾 */
    public void setEditText(String text) {
        mEditText.setText(text);
        // A selection at the text length puts the cursor after the last character.
        mEditText.setSelection(mEditText.length());
    }

    public void setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
    }

    public interface OnClickBottomListener {
        /** 点确定，et_content 为去掉首尾空白的输入内容 */
        void onPositiveClick(String et_content);

        /** 点取消 */
        void onNegtiveClick();
    }
}
