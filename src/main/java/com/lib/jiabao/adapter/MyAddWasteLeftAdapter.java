/*
 * Binds the left category rows of the waste screen by showing each name. The title is enabled only
 * on the row whose adapter position equals activity.currentPos, and all other rows are disabled.
 * The activity owns currentPos, so it must update it and refresh this adapter for the enabled row
 * to move.
 */
package com.lib.jiabao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.AddBigLeftBean;
import com.lib.jiabao.R;
import com.lib.jiabao.view.main.business.AddWasteShopActivity;

import java.util.List;

public class MyAddWasteLeftAdapter extends BaseQuickAdapter<AddBigLeftBean.DataBean.ListBean, BaseViewHolder> {

    public AddWasteShopActivity activity;
    public MyAddWasteLeftAdapter(int layoutResId, List<AddBigLeftBean.DataBean.ListBean> data, AddWasteShopActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }


    @Override
    protected void convert(BaseViewHolder helper, AddBigLeftBean.DataBean.ListBean item) {
            helper.setText(R.id.big_shop_left_title,item.getName());
        TextView big_shop_left_title = (TextView) helper.getView(R.id.big_shop_left_title);
        // Both branches set the state, so a recycled row never keeps the enabled flag from an
        // earlier position.
        if (activity.currentPos == helper.getAdapterPosition()){
            big_shop_left_title.setEnabled(true);
        }else {
            big_shop_left_title.setEnabled(false);
        }


    }


}
