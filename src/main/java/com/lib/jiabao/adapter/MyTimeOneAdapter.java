package com.lib.jiabao.adapter;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.BigShopBean;
import com.lib.jiabao.R;
import com.lib.jiabao.view.main.business.BigShopActivity;

import java.util.List;

/**
 * Lists days; binding a day also replaces the period list shown in the activity's timeTwo view
 * with the periods of the selected day.
 */
public class MyTimeOneAdapter extends BaseQuickAdapter<BigShopBean.DataBean, BaseViewHolder> {


    public MyTimeTwoAdapter myTimeTwoAdapter;
    public BigShopActivity activity;

    public MyTimeOneAdapter(int layoutResId, List<BigShopBean.DataBean> data, BigShopActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, BigShopBean.DataBean item) {
        helper.setText(R.id.tv_date, item.getDay());
        try {
            // Each bound row resets timeTwo with the periods of the day the activity has selected,
            // so binding other rows leaves the shown periods as they are.
            activity.timeTwo.setLayoutManager(new LinearLayoutManager(activity));
            myTimeTwoAdapter = new MyTimeTwoAdapter(R.layout.itemview_select_time_date, activity.dataList.get(activity.selectedDay).getPeriods(), activity);
            activity.timeTwo.setAdapter(myTimeTwoAdapter);
        } catch (Exception e) {
            Log.e(TAG, "convert: 传输数据错误" + e.toString());
            e.printStackTrace();
        }
    }
}
