/*
 * Plain RecyclerView subclass that adds no behaviour; its three constructors only pass their
 * arguments on, so it serves as a separate type name in layouts.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 预约时间选择用的列表。
 */
public class YiRecyclerView extends RecyclerView {

    public YiRecyclerView(Context context) {
        super(context);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YiRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
