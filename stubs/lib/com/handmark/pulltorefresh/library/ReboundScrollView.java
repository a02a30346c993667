// Stand-in for the ReboundScrollView of the app's Android-PullToRefresh fork
// (com.handmark.pulltorefresh.library), not served by any registry here: the scroll view that
// PullToRefreshScrollView wraps, a plain ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
