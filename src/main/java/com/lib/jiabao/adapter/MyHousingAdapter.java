/*
 * Binds housing entries with the name as the title and the address as the content, and logs each
 * name as it is bound.
 */
package com.lib.jiabao.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.HousingBean;
import com.lib.jiabao.R;

import java.util.List;

public class MyHousingAdapter extends BaseQuickAdapter<HousingBean.DataBean.CommonListBean, BaseViewHolder> {

    public MyHousingAdapter(int layoutResId, List<HousingBean.DataBean.CommonListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HousingBean.DataBean.CommonListBean item) {
        // String.concat throws on null, so every entry needs a non-null name.
        Log.e(TAG, "convert: 数据=".concat(item.getName()));
        helper.setText(R.id.housing_title,item.getName())
                .setText(R.id.housing_content,item.getAddress());
    }
}
