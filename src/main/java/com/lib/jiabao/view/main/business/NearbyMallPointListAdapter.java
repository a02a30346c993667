/*
 * Turns each nearby point into one row of adapter_nearbymall_points_item, filling in the point's
 * name, its distance shown as " 约" plus the value plus "km", and its detailed address.
 */
package com.lib.jiabao.view.main.business;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lib.jiabao.R;

public class NearbyMallPointListAdapter extends BaseQuickAdapter<NearbyCollectionPointsBean.DataBean.ListBean, BaseViewHolder> {

    public NearbyMallPointListAdapter() {
        // Passes the row layout, which the base adapter inflates for each item.
        super(R.layout.adapter_nearbymall_points_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyCollectionPointsBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_nearby_mall_name, item.getName());
        // The distance is inserted exactly as getDistance returns it, with no rounding. For
        // example, "1.5" is shown as " 约1.5km".
        helper.setText(R.id.tv_nearby_mall_distance, " 约" + item.getDistance() + "km");
        helper.setText(R.id.tv_nearby_mall_address,item.getAddress_detail());
    }
    

}
