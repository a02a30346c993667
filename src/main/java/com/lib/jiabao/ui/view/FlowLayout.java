/*
 * Lays out children left to right and wraps them onto new rows when a row runs out of width.
 * onMeasure measures every child, then compute gives each child a Rect position, stored as the
 * child's tag, and returns the width and height it needs. onLayout later reads those tags back, so
 * it relies on a measure pass having run compute first. Child margins are honoured through
 * MarginLayoutParams, which generateLayoutParams supplies for inflated children.
 */
package com.lib.jiabao.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

//流式布局
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflated children get MarginLayoutParams, so compute can cast their layout params and read
     * margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量子View宽高
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //获取父容器给的结果
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //计算结果
        Map<String, Integer> result = compute(width-getPaddingRight());
        // EXACTLY uses the parent's size, AT_MOST uses what compute measured, and UNSPECIFIED
        // yields 0.
        int allChildWidth;

        //如果父容器给定自己一个准确的大小，就使用父容器给的结果
        if (widthMode == MeasureSpec.EXACTLY) allChildWidth = width;
            //否则，则使用计算出来的结果
        else if (widthMode == MeasureSpec.AT_MOST) allChildWidth = result.get("allChildWidth");
        else allChildWidth = 0;
        int allChildHeight;
        //同上
        if (heightMode == MeasureSpec.EXACTLY) allChildHeight = height;
        else if (heightMode == MeasureSpec.AT_MOST) allChildHeight = result.get("allChildHeight");
        else allChildHeight = 0;
        //设置自己的宽高
        setMeasuredDimension(allChildWidth, allChildHeight);
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The tag holds the Rect set by compute during measurement; any other tag on a child
            // is replaced there.
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * 计算子View显示的位置
     */
    private Map<String, Integer> compute(int maxWidth) {
        //记录测量出的总宽高
        HashMap<String, Integer> result;
        //当前行已占用的宽度
        int allChildWidth = getPaddingLeft();
        //所有子View占用的高度
        int allChildHeight = getPaddingTop();
        //当前行子View最高的一个的高度
        int currentChildMaxHeight = 0;
        //标志是否还未换行
        boolean wrapLine = true;
        //开始遍历子View
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //子View的宽高
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //子View的外边距
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            //包括外边距之后子View实际占用的宽高
            int childAndMarginWidth = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin + childWidth;
            int childAndMarginHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + childHeight;
            //如果当前行的最大高度小于该子View的最大高度，则记录
            currentChildMaxHeight = Math.max(currentChildMaxHeight, childAndMarginHeight);
            //如果要显示该子View，则当前行子View占用的宽度要小于最大的宽度
            if (allChildWidth + childAndMarginWidth > maxWidth) {
                //换行
                allChildWidth = getPaddingLeft()+getPaddingRight();
                // Example with no padding or margins, width 300 and children 120, 120 and 100
                // wide, all 40 tall: the first two end at x=120 and x=240; the third gives
                // 240+100=340>300, so the row height 40 is added and it is placed at
                // (0,40,100,80).
                allChildHeight += currentChildMaxHeight;
                //基于这个子View，应该在第二行
                currentChildMaxHeight = childAndMarginHeight;
                //因为换行了，所以标志修改为false
                wrapLine = false;
            }
            //计算该View可以显示的位置
            allChildWidth += childAndMarginWidth;
            //保存该View应该显示的位置
            child.setTag(new Rect(allChildWidth - childAndMarginWidth + marginLayoutParams.leftMargin,
                    allChildHeight + marginLayoutParams.topMargin,
                    allChildWidth - marginLayoutParams.rightMargin,
                    allChildHeight + childAndMarginHeight - marginLayoutParams.bottomMargin));
        }
        //封装结果
        result = new HashMap<>();
        // wrapLine stays true only while every child fits on one row; then the width is the row's
        // used width, otherwise the full available width. Height adds the last row's tallest child
        // and bottom padding, so the example above reports 300 by 80.
        if (wrapLine)
            result.put("allChildWidth", allChildWidth);
        else
            result.put("allChildWidth", maxWidth);
        result.put("allChildHeight", allChildHeight + currentChildMaxHeight+getPaddingBottom());
        return result;
    }
}
