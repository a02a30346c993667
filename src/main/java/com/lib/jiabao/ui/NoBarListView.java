/*
 * Makes a ListView measure tall enough to show every row, for use inside a scrolling parent,
 * instead of scrolling itself.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 高度展开显示全部条目的ListView
 */
public class NoBarListView extends ListView {
    public NoBarListView(Context context) {
        super(context);
    }

    public NoBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoBarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits, since
        // the top two bits hold the mode. AT_MOST lets the list take the height of all its rows.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
