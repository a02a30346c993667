/*
 * A RecyclerView that ignores all touches, so it moves only when code scrolls it.
 */
package com.lib.jiabao.view.autoscrollrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表（首页回收价格 / 回收动态滚动条）：滚动由外部定时驱动，手指不能拖动。
 */
public class AutoScrollRecyclerView extends RecyclerView {

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 拦下手势，条目和列表本身都不响应拖动
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // After intercepting, returning false means the list consumes nothing either, so the
        // gesture goes back to the parent views.
        return false;
    }
}
