/*
 * Shows the items of one large-item order, each with name, price, quantity and image.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;

/**
 * 大件物品列表
 */
public class BigDoorListAdapter extends BaseQuickAdapter<LargeOrderBean.DataBean.DetailBean, BaseViewHolder> {

    private Context mContext;

    /**
     * No list is passed in, so the adapter starts empty and shows rows only after data is handed
     * to the base class.
     */
    public BigDoorListAdapter(Context context) {
        super(R.layout.adapter_big_door_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeOrderBean.DataBean.DetailBean item) {
        helper.setText(R.id.tv_waste_name, item.getName());
        // Price gets a "¥" prefix and quantity an "x" prefix, for example "¥20" and "x2".
        helper.setText(R.id.tv_waste_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_quantity, "x" + item.getNum());
        ImageView imgPic = helper.getView(R.id.img_waste_pic);
        MyImageLoader.loadImage(mContext, item.getIcon(), imgPic);
    }
}
