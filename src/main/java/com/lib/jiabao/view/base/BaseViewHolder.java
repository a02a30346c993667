/*
 * Abstract row holder for position-bound lists: subclasses must implement setData to fill a row,
 * while setClickAndFocusListener does nothing until a subclass overrides it.
 */
package com.lib.jiabao.view.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 配合 BaseAdapter 使用的 ViewHolder：绑定时先填数据，再设置点击
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 把 position 位置的数据显示到条目上
     */
    public abstract void setData(int position);

    /**
     * 设置条目的点击与焦点事件
     */
    public void setClickAndFocusListener(int position) {
    }
}
