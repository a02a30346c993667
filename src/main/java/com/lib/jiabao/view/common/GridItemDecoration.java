/*
 * Adds vertical gaps only, set in dp through setTopAndBottom and converted to pixels on every
 * layout pass; left and right stay zero.
 */
package com.lib.jiabao.view.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目的上下留白：每个条目上方留 top、下方留 bottom（dp）。
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int top;
    private int bottom;

    /**
     * @param top    条目上方留白，dp
     * @param bottom 条目下方留白，dp
     */
    public void setTopAndBottom(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: top 5 dp at density 1.5
        // gives 7.5 + 0.5 = 8 px.
        outRect.set(0, (int) (top * density + 0.5f), 0, (int) (bottom * density + 0.5f));
    }
}
