/*
 * Sizes a ListView to the summed height of all its adapter rows, so that an enclosing scroll
 * container can show every row. Each row is inflated and measured once per call, so the cost grows
 * with the adapter's count.
 */
package com.infrastructure.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 界面工具
 */
public class UITools {

    /**
     * ListView 放在 ScrollView 里时，按所有条目的高度设置 ListView 的高度，使其完整显示
     */
    public static void fitListviewHeight(ListAdapter adapter, ListView listView) {
        if (adapter == null || listView == null) {
            return;
        }
        int totalHeight = 0;
        // Rows are measured against the list's current width. Before the first layout pass that
        // width is 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row every time, with no
            // recycling.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 100px with a 2px divider give 300
        // + 2*2 = 304. An empty adapter gives 0 because of the max.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
