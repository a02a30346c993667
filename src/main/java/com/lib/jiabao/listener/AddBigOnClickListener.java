/*
 * Handles taps in AddBigShopActivity's left category list by writing the activity's public
 * selection fields directly. It then asks the activity's presenter to load that category's
 * right-hand list.
 */
package com.lib.jiabao.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao.view.main.business.AddBigShopActivity;

public class AddBigOnClickListener implements BaseQuickAdapter.OnItemClickListener {
    public AddBigShopActivity activity;

    public AddBigOnClickListener(AddBigShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.currentPos = position;
        activity.myAddBigLeftAdapter.notifyDataSetChanged();
        // Clears the right-hand selection before the right list is reloaded for the newly chosen
        // category.
        activity.rightCurrentPos = -1;

        // position indexes addLeftBigList, so the adapter must show that same list in the same
        // order.
        activity.getPresenter().getRightCategoryList(activity.addLeftBigList.get(position).getId());
    }
}
