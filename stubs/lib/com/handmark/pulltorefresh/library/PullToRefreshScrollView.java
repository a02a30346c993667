// Stand-in for the app's Android-PullToRefresh fork (com.handmark.pulltorefresh.library), not served
// by any registry here: pull-to-refresh around a ReboundScrollView; XML children go into the scroll view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshScrollView extends PullToRefreshBase<ReboundScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ReboundScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ReboundScrollView scrollView = new ReboundScrollView(context, attrs);
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ReboundScrollView scrollView = getRefreshableView();
        View content = scrollView.getChildAt(0);
        // With no child this reports ready to pull from the end. In Chris Banes' library, a scroll
        // view with no child gives false here.
        return content == null || scrollView.getScrollY() >= content.getHeight() - scrollView.getHeight();
    }
}
