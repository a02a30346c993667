/*
 * Binds village search results, showing the block name and a full address made by joining
 * province, city, district, street, community and block with no separator. A row is marked
 * selected when its adapter position equals a stored index.
 */
package com.lib.jiabao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.address.SearchVillageBean;
import com.lib.jiabao.R;

import java.util.List;

public class MySearchVillageAdapter extends BaseQuickAdapter<SearchVillageBean.DataBean.ListBean, BaseViewHolder> {


    public MySearchVillageAdapter(int layoutResId, List<SearchVillageBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchVillageBean.DataBean.ListBean item) {
        helper.setText(R.id.itemview_village_name, item.getBlock());
        helper.setText(R.id.itemview_village_address, item.getProvince() + item.getCity() + item.getDistrict() + item.getStreet() + item.getCommunity() + item.getBlock());

        if (mPosition == helper.getPosition()) {
            ((ImageView) helper.getView(R.id.itemview_select_village_iv)).setImageResource(R.mipmap.ic_selected);
        } else {
            ((ImageView) helper.getView(R.id.itemview_select_village_iv)).setImageResource(R.mipmap.ic_unselected);
        }
    }

    /**
     * -1 matches no row, so nothing is marked until setmPosition is called. Rows already on screen
     * keep their old mark until they are bound again.
     */
    private int mPosition = -1;

    public void setmPosition(int position) {
        mPosition = position;
    }
}
