/*
 * Handles taps in AddWasteShopActivity's left category list by updating the activity's public
 * selection fields and requesting the right-hand items for the tapped category.
 */
package com.lib.jiabao.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao.view.main.business.AddWasteShopActivity;

public class AddWasteOnClickListener implements BaseQuickAdapter.OnItemClickListener {

    public AddWasteShopActivity activity;

    public AddWasteOnClickListener(AddWasteShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.currentPos = position;
        activity.myAddBigLeftAdapter.notifyDataSetChanged();
        // Clears the right-hand selection before the new category's items arrive.
        activity.rightCurrentPos = -1;
        // Unlike AddBigOnClickListener, the request goes through an activity method rather than
        // its presenter.
        activity.requestRightAddBigShopServer(activity.addLeftBigList.get(position).getId());
    }
}
