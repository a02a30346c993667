/*
 * A button that disables itself and shows the whole seconds left until a given wall-clock time,
 * then re-enables and shows the text from setTextString. Starting again cancels any running timer
 * first. Detaching from the window cancels the timer and clears the count-down flag, so no later
 * tick or finish reaches the button.
 */
package com.infrastructure.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 获取验证码的倒计时按钮：倒计时中不可点击，显示剩余秒数，结束后显示 setTextString 设置的文字
 */
public class CountDownButton extends AppCompatButton {

    private CountDownTimer timer;
    private boolean countDown;
    private String textString;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 倒计时结束后显示的文字
     */
    public void setTextString(String text) {
        textString = text;
    }

    public boolean isCountDown() {
        return countDown;
    }

    /**
     * @param tillMillis 倒计时结束的时刻（System.currentTimeMillis() 的毫秒数）
     */
    public void startCountDown(long tillMillis) {
        // A time already past gives a zero or negative length, and CountDownTimer then finishes at
        // once.
        long millis = tillMillis - System.currentTimeMillis();
        if (timer != null) {
            timer.cancel();
        }
        countDown = true;
        setEnabled(false);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0s while time remains: 1500 ms left reads 2s,
                // and 1000 ms reads 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                countDown = false;
                setEnabled(true);
                if (textString != null) {
                    setText(textString);
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countDown = false;
    }
}
