/*
 * Decides for each gesture whether the refresh layout may take the touch stream from its children.
 * ACTION_DOWN stores the start point and clears the horizontal flag. Each ACTION_MOVE then
 * compares the total displacement since that point, and only a mostly vertical move of at least
 * mTouchSlop reaches SwipeRefreshLayout's own interception. UP and CANCEL clear the flag again.
 */
package com.lib.jiabao.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新布局：手指竖直方向移动超过 touchSlop 才开始下拉，横向滑动（轮播图、横向列表）一律交给子控件。
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Vertical threshold in pixels. It starts at the system scaled touch slop and setTouchSlop can
     * replace it.
     */
    private int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /** 本次手势已判定为横向滑动 */
    private boolean mDragHorizontal;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 竖直方向至少移动多少像素才开始下拉刷新 */
    public void setTouchSlop(int touchSlop) {
        mTouchSlop = touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mDragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is locked as horizontal, every later move in it returns false
                // without being measured again.
                if (mDragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // A tie (dx == dy) falls through to the vertical check. The horizontal lock uses
                // the system slop, not mTouchSlop, so setTouchSlop does not change it. With a
                // system slop of 24 px, a move of dx 30, dy 10 locks the gesture, while dx 10, dy
                // 5 only declines this one move and the next move is measured again.
                if (dx > dy) {
                    mDragHorizontal = dx > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    return false;
                }
                // With mTouchSlop at 24, dy 20 is declined and dy 30 is passed to super.
                if (dy < mTouchSlop) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragHorizontal = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
