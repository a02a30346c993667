/*
 * Base adapter that hands binding to the holder. Subclasses create BaseViewHolder instances, and
 * each holder fills itself and sets its own listeners.
 */
package com.lib.jiabao.view.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类，绑定交给 BaseViewHolder
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Data is set before the listeners, and both use the same position.
        holder.setData(position);
        holder.setClickAndFocusListener(position);
    }
}
