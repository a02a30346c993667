/*
 * Draws a divider after every item of a LinearLayoutManager list. getItemOffsets reserves the same
 * gap after each child (offsetTop + divider size + offsetBottom), and onDraw paints the drawable
 * inside that gap, offsetTop past the child's edge. Both setters feed the size of that gap.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线：条目之间画一条 drawable，线的上下（横向时为左右）各留出一段间距（dp）。
 * drawable 没有固有尺寸（如纯色）时线宽 1px
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept only to convert the dp offsets to pixels.
     */
    private final Context context;
    private final int orientation;
    private Drawable divider;
    /**
     * Stored in pixels, already converted. In horizontal lists these two values are the gaps to
     * the left and right of the line.
     */
    private int offsetTop;
    private int offsetBottom;

    /**
     * @param orientation LinearLayoutManager.VERTICAL 或 HORIZONTAL
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    /**
     * 分割线前后的间距（dp）
     */
    public void setDividerOffsetTopAndBottom(int top, int bottom) {
        offsetTop = DensityUtil.dip2px(context, top);
        offsetBottom = DensityUtil.dip2px(context, bottom);
    }

    /**
     * Returns 0 when there is no drawable. A ColorDrawable reports -1 as its intrinsic size, which
     * becomes 1 px.
     */
    private int dividerSize() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Applied after every item, including the last. With offsets of 8 dp and 8 dp at density 2
        // and a colour drawable, each item gets 16 + 1 + 16 = 33 px below it.
        int space = offsetTop + dividerSize() + offsetBottom;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, space, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no drawable, the offsets still reserve space but nothing is painted.
        if (divider == null) {
            return;
        }
        int size = dividerSize();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts below the child's bottom margin plus the top gap, and spans the
                // list width inside its horizontal padding.
                int top = child.getBottom() + params.bottomMargin + offsetTop;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // The horizontal case mirrors this: offsetTop is the gap between the right edge of
                // each child and the line.
                int left = child.getRight() + params.rightMargin + offsetTop;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
