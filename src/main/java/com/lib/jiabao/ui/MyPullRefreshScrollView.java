package com.lib.jiabao.ui;

import android.content.Context;

import androidx.core.view.NestedScrollingParent;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Declares PullToRefreshScrollView as a NestedScrollingParent. Only a Context constructor is
 * provided, so it can't be inflated from XML attributes.
 */
public class MyPullRefreshScrollView extends PullToRefreshScrollView implements NestedScrollingParent {


    public MyPullRefreshScrollView(Context context) {
        super(context);
    }

}
