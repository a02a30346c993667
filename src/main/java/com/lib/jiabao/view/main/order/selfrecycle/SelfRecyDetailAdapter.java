/*
 * Shows one row for each recycled category in a self-recycling order's detail: category name, unit
 * price, "×" weight, line amount and an optional warning note. The adapter starts with no data,
 * and the detail screen fills it through setNewData.
 */
package com.lib.jiabao.view.main.order.selfrecycle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.SelfRecyclingDetailBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ConvertRateUtils;

public class SelfRecyDetailAdapter extends BaseQuickAdapter<SelfRecyclingDetailBean.DataBean.ListBean,BaseViewHolder> {

    public SelfRecyDetailAdapter(Context context) {
        super(R.layout.listview_self_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfRecyclingDetailBean.DataBean.ListBean item) {
        helper.setText(R.id.categoryTv,item.getSecondName());
        helper.setText(R.id.unit_price,ConvertRateUtils.execute(item.getPrice()));
        helper.setText(R.id.weightTv,"×"+item.getWeight());
        helper.setText(R.id.recycling_money,ConvertRateUtils.execute(item.getAmount()));
        TextView warn_info = helper.getView(R.id.warn_info);
        // Visibility is set on both branches because rows are reused; without that, a row that
        // once had its note hidden would stay hidden after it is reused for an item that has
        // content.
        if (TextUtils.isEmpty(item.getContent())){
            warn_info.setVisibility(View.INVISIBLE);//占位不显示
        }else {
            warn_info.setVisibility(View.VISIBLE);
            helper.setText(R.id.warn_info,item.getContent());
        }
    }
}
