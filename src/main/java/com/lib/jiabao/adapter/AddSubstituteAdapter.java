/*
 * Lists substitute items, each with a name, count, price and image, plus minus and plus buttons. A
 * button changes the item's num directly on the shared ItemModel and redraws every row. It then
 * asks the owning AddSubstituteActivity to recompute its total from the same, now changed, list
 * objects.
 */
package com.lib.jiabao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.ItemModel;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.main.business.AddSubstituteActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AddSubstituteAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {
    public BitmapUtils bitmapUtils;//图片工具类
    public AddSubstituteActivity activity;

    public AddSubstituteAdapter(int layoutResId, List<ItemModel> data, AddSubstituteActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel rightBean) {
        helper.setText(R.id.big_shop_right_title, rightBean.getName())
                .setText(R.id.big_right_tv, rightBean.getNum() + "");
        helper.setText(R.id.big_shop_right_price, rightBean.getPrice());
        // Listeners are set again on every bind because row views are recycled, and each one has
        // to capture the item now bound to the row.
        helper.setOnClickListener(R.id.big_right_minus_iv, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count never goes below zero. A tap at 0 changes nothing and does not trigger
                // a recalculation.
                if (rightBean.getNum() > 0) {
                    rightBean.setNum(rightBean.getNum() - 1);
                    notifyDataSetChanged();
                    // This runs after the num change, so the activity's total already sees the new
                    // count.
                    activity.calculateWasteTotalPrice();
                }
            }
        });
        helper.setOnClickListener(R.id.big_right_add_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBean.setNum(rightBean.getNum() + 1);
                notifyDataSetChanged();
                activity.calculateWasteTotalPrice();
            }
        });
        ImageView img_goods = helper.getView(R.id.big_shop_iv);
        MyImageLoader.loadImage(activity, rightBean.getIcon(), img_goods);
    }
}
