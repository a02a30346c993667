/*
 * Makes a ConstraintLayout act as one touch target: it intercepts every touch, so its children
 * never receive touches and the layout's own handling, such as a click listener, takes them.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ClickConstraintLayout extends ConstraintLayout {

    public ClickConstraintLayout(Context context) {
        super(context);
    }

    public ClickConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true takes over each gesture from its first event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
