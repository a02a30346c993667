// Stand-in for the app's fork of Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library),
// not served by any registry here. A vertical LinearLayout: a header indicator, the refreshable view,
// a footer indicator. Pulling down at the top (or up at the bottom) past the trigger height and
// releasing, or setRefreshing(), shows the indicator and calls the OnRefreshListener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private boolean headerShown;
    /** 1 while pulling from the start, -1 from the end, 0 otherwise. */
    private int pull;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads ptr* XML attributes such as ptrMode from this AttributeSet,
     * no such attribute is read here. The mode therefore stays PULL_FROM_START until setMode is
     * called. The header and footer are bare TextViews with fixed labels, not the library's
     * loading layouts.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = createIndicator(context);
        footer = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children declared in XML go into the refreshable view, as in the real library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    /** True while a refresh started from the start (pull down) is running. */
    public final boolean isHeaderShown() {
        return headerShown;
    }

    public final void setRefreshing() {
        if (!refreshing) {
            startRefreshing(true);
        }
    }

    /**
     * This stub hides both indicators at once. The library instead scrolls the header or footer
     * back out of view with a smooth-scroll animation.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerShown = false;
        setIndicator(header, 0, null);
        setIndicator(footer, 0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            pull = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            detectPull(ev.getY());
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                pull = 0;
                return (mode.allowsStart() && isReadyForPullStart()) || (mode.allowsEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                detectPull(ev.getY());
                if (pull != 0) {
                    int distance = pulledDistance(ev.getY());
                    boolean release = distance >= triggerHeight;
                    if (pull > 0) {
                        setIndicator(header, distance, release ? "松开刷新" : "下拉刷新");
                    } else {
                        setIndicator(footer, distance, release ? "松开加载" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull == 0) {
                    return false;
                }
                boolean fromStart = pull > 0;
                boolean trigger = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && pulledDistance(ev.getY()) >= triggerHeight;
                pull = 0;
                if (trigger) {
                    startRefreshing(fromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return false;
        }
    }

    private void detectPull(float y) {
        if (pull != 0) {
            return;
        }
        float dy = y - initialY;
        if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
            pull = 1;
        } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
            pull = -1;
        }
    }

    private int pulledDistance(float y) {
        return (int) (Math.max(0f, (y - initialY) * pull) / FRICTION);
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        headerShown = fromStart;
        if (fromStart) {
            setIndicator(header, triggerHeight, "正在刷新...");
        } else {
            setIndicator(footer, triggerHeight, "正在加载...");
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        return indicator;
    }

    private static void setIndicator(TextView indicator, int height, CharSequence text) {
        indicator.getLayoutParams().height = height;
        indicator.setText(text);
        indicator.setVisibility(height > 0 ? VISIBLE : GONE);
        indicator.requestLayout();
    }
}
