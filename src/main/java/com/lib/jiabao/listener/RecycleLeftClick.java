/*
 * Forwards a tap in RecyclePriceActivity's left list to the activity. It stores the position,
 * requests the right-hand data for it, and redraws the left adapter.
 */
package com.lib.jiabao.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao.view.main.business.RecyclePriceActivity;

public class RecycleLeftClick implements BaseQuickAdapter.OnItemClickListener {
    public RecyclePriceActivity activity;

    public RecycleLeftClick(RecyclePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.setCurrentPos(position);
        // Passes the list position itself rather than an item id, unlike the add-shop listeners.
        activity.requestRightRecycle(position);
        activity.getMyRecycleLeftAdapter().notifyDataSetChanged();
    }
}
