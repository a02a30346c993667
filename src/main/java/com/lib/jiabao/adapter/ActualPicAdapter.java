/*
 * Shows one line per item with its name, its count and a line total worked out from the count and
 * the unit price. Rows are static text, with no click handling.
 */
package com.lib.jiabao.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.ItemModel;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ArithUtil;

import java.util.List;

public class ActualPicAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {
    private Context mContext;


    public ActualPicAdapter(Context context, int layoutResId, List<ItemModel> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        // The trailing "  x" goes after the name, so the row reads like "name  x" followed by the
        // count view.
        helper.setText(R.id.txt_name, item.getName() + "  x");
        helper.setText(R.id.txt_num, item.getNum() + "");
        // The price arrives as a string, is parsed to float and multiplied by the count before
        // ArithUtil.round is applied with 2. For example, num 3 and price "1.50" give 4.5 before
        // rounding. A price that is not numeric makes parseFloat throw NumberFormatException, and
        // a null price throws NullPointerException.
        helper.setText(R.id.txt_price, "¥ " + ArithUtil.round(item.getNum() * Float.parseFloat(item.getPrice()), 2) + "元");
    }
}
