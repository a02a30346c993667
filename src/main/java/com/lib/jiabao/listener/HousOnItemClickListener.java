/*
 * When an entry in the housing list is tapped, returns its id and name to whichever activity
 * launched HousingActivity as an OK result, then closes it.
 */
package com.lib.jiabao.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao.view.company.SortingSubscribeActivity;
import com.lib.jiabao.view.main.business.HousingActivity;

public class HousOnItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public HousingActivity activity;

    public HousOnItemClickListener(HousingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, SortingSubscribeActivity.class);
        // position indexes activity.housingList, so the adapter must be showing that list in the
        // same order.
        intent.putExtra("id", activity.housingList.get(position).getId());
        intent.putExtra("name", activity.housingList.get(position).getName());
        // The result must be set before finish so that it reaches the launching activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
