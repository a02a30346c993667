package com.lib.jiabao.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao.R;
import com.lib.jiabao.view.main.business.BigShopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows time period strings; the list is padded with blank rows at both ends.
 */
public class MyTimeTwoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public BigShopActivity activity;

    public MyTimeTwoAdapter(int layoutResId, List<String> data, BigShopActivity activity) {
        super(layoutResId, data);
        try {
            // Two blank rows are added at the start and two at the end of a copy, so the caller's
            // list stays as it was however often it is shown.
            mData = new ArrayList<>(data);
            mData.add(0, "");
            mData.add(1, "");
            mData.add("");
            mData.add("");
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
