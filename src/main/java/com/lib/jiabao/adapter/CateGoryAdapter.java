/*
 * Shows waste categories as rows of name, type label and icon, using the given layout resource.
 */
package com.lib.jiabao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.niv.NiceImageView;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class CateGoryAdapter extends BaseQuickAdapter<WasteCateGoryBean.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public CateGoryAdapter(Context context, int layoutResId, List<WasteCateGoryBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WasteCateGoryBean.DataBean.ListBean item) {
        helper.setText(R.id.txt_name, item.getName());
        helper.setText(R.id.txt_category_name, item.getType());
        NiceImageView img_custom_img = helper.getView(R.id.img_info_pic);
        // The icon URL goes to MyImageLoader, which loads it into the rounded NiceImageView from
        // the row layout.
        MyImageLoader.loadImage(mContext, item.getIcon(), img_custom_img);
    }
}
