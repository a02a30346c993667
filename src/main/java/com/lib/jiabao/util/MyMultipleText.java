/*
 * Subclass of HzMultipleText that only adds a way to attach a TextWatcher to the right-hand input
 * returned by getRightEt(). Both constructors pass their arguments to the parent unchanged.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lib.jiabao.ui.HzMultipleText;

/**
 * 表单行：左边标题，右边文字或输入框（同 HzMultipleText），可监听右边输入框的内容变化
 */
public class MyMultipleText extends HzMultipleText {

    public MyMultipleText(Context context) {
        super(context);
    }

    public MyMultipleText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 监听右边输入框的输入
     */
    public void addTextChangedListener(TextWatcher watcher) {
        // The watcher is attached to the field itself, so it sees every text change, including
        // text set in code.
        getRightEt().addTextChangedListener(watcher);
    }
}
