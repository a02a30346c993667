/*
 * Adds a switch to a ViewPager that turns off touch paging. Swiping stays off until
 * setScroll(true) is called, because isScroll starts false. Programmatic page changes are not
 * affected.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 实现ViewPager禁止滑动
 */
public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets child views keep receiving touches when paging is disabled.
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the touch, so the ViewPager does not page and the event does
            // not pass to views behind it.
            return true;
        }
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
