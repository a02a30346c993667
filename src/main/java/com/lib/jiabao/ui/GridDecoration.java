/*
 * Item decoration that spaces grid cells evenly. For each item it takes the column and row from
 * the GridLayoutManager's span lookup, converts the dp spacing to pixels, and splits each gap
 * between left and right so that every column loses the same width.
 */
package com.lib.jiabao.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的等间距：列与列、行与行之间都留 spacing（dp），最外圈不留。
 * 不是 GridLayoutManager 时按单列处理。
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    /** 间距，dp */
    private final int spacing;

    public GridDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // Items being removed or not yet bound have no adapter position and get no offset.
            return;
        }
        int space = (int) (spacing * parent.getResources().getDisplayMetrics().density + 0.5f);
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            // The span group index is the row, so items that span several columns still land in
            // the right row.
            row = lookup.getSpanGroupIndex(position, spanCount);
        }
        // 每列分得的左右间距之和相同，各列宽度一致
        outRect.left = space * column / spanCount;
        // For example, with 3 columns and 30 px: column 0 gets 0 and 20, column 1 gets 10 and 10,
        // column 2 gets 20 and 0. Each column gives up 20 px, and every inner gap is 30.
        outRect.right = space - space * (column + 1) / spanCount;
        // Only rows after the first get a top gap, and no bottom offset is set, so the outer top
        // and bottom edges stay flush.
        outRect.top = row > 0 ? space : 0;
    }
}
