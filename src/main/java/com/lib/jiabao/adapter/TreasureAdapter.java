/*
 * Binds each top-level category to a row showing its name and an icon loaded through the
 * application context.
 */
package com.lib.jiabao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.CateGoryBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

/**
 * Rows are bound in the order of the list given at construction, with no selection state.
 */
public class TreasureAdapter extends BaseQuickAdapter<CateGoryBean.DataBean.ListBean, BaseViewHolder> {


    public TreasureAdapter(int layoutResId, List<CateGoryBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateGoryBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_appointment, item.getName());
        ImageView mIvAppointment = helper.getView(R.id.img_appointment);
        MyImageLoader.loadImage(MainApplication.mContext, item.getIcon(), mIvAppointment);


    }

}
