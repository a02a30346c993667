/*
 * Payment password keypad built partly from a layout and partly in code, with six display boxes
 * and a four-by-three key grid added programmatically. Key taps go through onKey, which edits the
 * pass buffer and then redraws the boxes from it, so the buffer alone decides what the boxes show.
 * Once six digits are entered, the digits and the hint view go to the listener. The buffer is not
 * cleared here, so further digit taps do nothing until delete is pressed.
 */
package com.lib.jiabao.ui.payPswDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.jiabao.R;

/**
 * 支付密码键盘：六个密码格 + 数字键盘。输满六位时把密码和提示文字控件交给 OnPayClickListener.onPassFinish，
 * 关闭、忘记密码分别回调 onPayClose、onPayForget。
 */
public class PayPassView extends LinearLayout {

    public static final int PASS_LENGTH = 6;
    private static final String DELETE = "删除";
    /**
     * Filled into four rows of three; the empty entry is a blank cell with no click handler, and
     * DELETE removes the last digit.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    /**
     * Holds the digits entered so far, never more than PASS_LENGTH.
     */
    private final StringBuilder pass = new StringBuilder();
    private final TextView[] boxes = new TextView[PASS_LENGTH];
    private final TextView tvHint;
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(context).inflate(R.layout.widget_pay_pass_view, this, true);
        tvHint = findViewById(R.id.pay_pass_hint);
        findViewById(R.id.pay_pass_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayClose();
            }
        });
        findViewById(R.id.pay_pass_forget).setOnClickListener(v -> {
            if (listener != null) {
                listener.onPayForget();
            }
        });
        initBoxes(findViewById(R.id.pay_pass_boxes));
        initKeypad(findViewById(R.id.pay_pass_keypad));
    }

    private void initBoxes(LinearLayout container) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PASS_LENGTH; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(0xFF333333);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            // Keeps the stroke at least 1 px even on low-density screens.
            border.setStroke((int) Math.max(1, density), 0xFFCCCCCC);
            box.setBackground(border);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                // A negative left margin pulls each box over its neighbour's border, so adjacent
                // borders overlap into one line instead of doubling.
                lp.leftMargin = (int) (-Math.max(1, density));
            }
            container.addView(box, lp);
            boxes[i] = box;
        }
    }

    private void initKeypad(LinearLayout keypad) {
        float density = getResources().getDisplayMetrics().density;
        // Half a dp between keys, but never less than 1 px; at density 3 that is 1.5, which
        // truncates to 1.
        int gap = (int) Math.max(1, density / 2);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (54 * density));
            lineLp.topMargin = gap;
            keypad.addView(line, lineLp);
            for (int col = 0; col < 3; col++) {
                // row * 3 + col maps the grid onto KEYS; row 3, column 1 is index 10, the "0" key.
                String key = KEYS[row * 3 + col];
                TextView keyView = new TextView(getContext());
                keyView.setGravity(Gravity.CENTER);
                keyView.setText(key);
                keyView.setTextColor(0xFF333333);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DELETE.equals(key) ? 16 : 22);
                keyView.setBackgroundColor(key.isEmpty() || DELETE.equals(key) ? 0xFFF2F2F2 : Color.WHITE);
                if (!key.isEmpty()) {
                    // key is a fresh variable each iteration, so each view reports its own key.
                    keyView.setOnClickListener(v -> onKey(key));
                }
                LayoutParams keyLp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (col > 0) {
                    keyLp.leftMargin = gap;
                }
                line.addView(keyView, keyLp);
            }
        }
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            // Deleting from an empty buffer is ignored.
            if (pass.length() > 0) {
                pass.deleteCharAt(pass.length() - 1);
            }
        } else if (pass.length() < PASS_LENGTH) {
            // Digits past six are ignored by the enclosing check, so the listener is called once
            // per completion unless digits are deleted and entered again.
            pass.append(key);
            if (pass.length() == PASS_LENGTH) {
                // The boxes are updated before the callback so the sixth dot shows while the
                // listener checks the password.
                showBoxes();
                if (listener != null) {
                    listener.onPassFinish(pass.toString(), tvHint);
                }
                return;
            }
        }
        showBoxes();
    }

    private void showBoxes() {
        for (int i = 0; i < PASS_LENGTH; i++) {
            // Filled boxes show a dot rather than the digit itself.
            boxes[i].setText(i < pass.length() ? "●" : "");
        }
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        /**
         * 输满六位密码
         *
         * @param passContent 密码
         * @param tv_hint     密码框下方的提示文字，可用来显示校验结果
         */
        void onPassFinish(String passContent, TextView tv_hint);

        /** 点关闭 */
        void onPayClose();

        /** 点忘记密码 */
        void onPayForget();
    }
}
