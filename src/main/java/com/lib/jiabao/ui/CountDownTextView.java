/*
 * Countdown label for a verification-code button, driven by one main-thread Handler and a Runnable
 * that reposts itself. startCountDown turns a wall-clock end time into a boot-clock deadline,
 * disables the view and ticks at once. Each tick shows the whole seconds left and reschedules
 * itself until the deadline passes; stopCountDown then re-enables the view with the resend text.
 * Attaching resumes from the stored deadline, and detaching removes any pending tick.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码的倒计时按钮：startCountDown(结束时刻) 后每秒显示剩余秒数且不可点，
 * 到点后显示“重新获取”并恢复可点。
 */
public class CountDownTextView extends AppCompatTextView {

    private static final String DEFAULT_TEXT = "获取验证码";
    private static final String RESEND_TEXT = "重新获取";

    /** 倒计时结束的时刻，按开机时钟（SystemClock.elapsedRealtime），不受改系统时间影响 */
    private long mEndTime;
    /**
     * Set to true by startCountDown and false by stopCountDown; it survives detaching, so
     * onAttachedToWindow knows whether to resume.
     */
    private boolean mCountDown;
    /**
     * Text restored by setFrameState(false): the XML text, or the default when none was given.
     */
    private CharSequence mIdleText;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                stopCountDown(RESEND_TEXT);
                return;
            }
            // Ceiling division: 4300 ms left shows 5, and exactly 4000 ms shows 4.
            setText((left + 999) / 1000 + "s后重新获取");
            // 对齐到下一个整秒
            long delay = left % 1000;
            // For example, 4300 ms left waits 300 ms so that the next tick sees 4000 and shows 4;
            // an exact multiple of 1000 waits a full second.
            mHandler.postDelayed(this, delay == 0 ? 1000 : delay);
        }
    };

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIdleText = TextUtils.isEmpty(getText()) ? DEFAULT_TEXT : getText();
        if (TextUtils.isEmpty(getText())) {
            setText(mIdleText);
        }
    }

    /**
     * 开始倒计时
     *
     * @param endTime 结束时刻，例如 System.currentTimeMillis() + 30 * 1000
     */
    public void startCountDown(long endTime) {
        // Pending ticks are removed first, so a restart never runs two tick chains at once.
        mHandler.removeCallbacks(mTick);
        // The remaining wall-clock span is moved onto the boot clock: an end 30000 ms ahead
        // becomes elapsedRealtime plus 30000. An end already in the past makes the first tick stop
        // at once with the resend text.
        mEndTime = SystemClock.elapsedRealtime() + (endTime - System.currentTimeMillis());
        mCountDown = true;
        setEnabled(false);
        // The first tick runs synchronously, so the seconds text appears immediately.
        mTick.run();
    }

    /** 是否正在倒计时 */
    public boolean isCountDown() {
        return mCountDown;
    }

    /**
     * 设置状态：false 为空闲（停止正在进行的倒计时、可点、显示初始文字），true 为不可点
     */
    public void setFrameState(boolean busy) {
        if (busy) {
            // Busy only disables the view; the text and any running countdown are left as they
            // are.
            setEnabled(false);
        } else {
            stopCountDown(mIdleText);
        }
    }

    private void stopCountDown(CharSequence text) {
        mHandler.removeCallbacks(mTick);
        mCountDown = false;
        setEnabled(true);
        setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCountDown) {
            // 重新显示时按剩余时间继续
            mHandler.removeCallbacks(mTick);
            // The tick recomputes from mEndTime, so time spent detached is counted, and it stops
            // if the deadline has already passed.
            mTick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending tick is removed; mCountDown stays set so that reattaching can resume.
        mHandler.removeCallbacks(mTick);
    }
}
