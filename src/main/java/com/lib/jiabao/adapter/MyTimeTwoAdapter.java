package com.lib.jiabao.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao.R;
import com.lib.jiabao.view.main.business.BigShopActivity;

import java.util.List;

/**
 * Shows time period strings; the list is padded with blank rows at both ends.
 */
public class MyTimeTwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BigShopActivity activity;

    public MyTimeTwoAdapter(int layoutResId, List<String> data, BigShopActivity activity) {
        super(layoutResId, data);
        try {
            // Two blank rows are added at the start and two at the end, changing the caller's list
            // in place; each new instance on the same list pads it again.
            data.add(0, "");
            data.add(1, "");
            data.add("");
            data.add("");
        } catch (Exception e) {
            Log.e(TAG, "MyTimeTwoAdapter: 错误2=" + e.toString());
            e.printStackTrace();
        }
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_date, item);
    }

}
