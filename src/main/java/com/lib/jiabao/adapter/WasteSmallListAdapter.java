package com.lib.jiabao.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ConvertRateUtils;

/**
 * Endless list: positions wrap around the data, so scrolling never reaches an end.
 */
public class WasteSmallListAdapter extends BaseQuickAdapter<WasteSmallListBean.DataBean.ListBean, BaseViewHolder> {


    public WasteSmallListAdapter() {
        super(R.layout.adapter_item_waste_small);
    }

    @Override
    protected void convert(BaseViewHolder helper, WasteSmallListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_waste_small_name, item.getName())
                .setText(R.id.tv_waste_small_price, ConvertRateUtils.execute(item.getGuidance_price()));
        View view = helper.itemView;
        // Each row takes a third of the RecyclerView height, so three rows fill the view; this
        // runs on every bind.
        view.getLayoutParams().height = getRecyclerView().getHeight() / 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Guarded to 1 so the modulo never divides by zero when there are no headers and no data.
        int count = getHeaderLayoutCount() + getData().size();
        if (count <= 0) {
            count = 1;
        }
        return super.getItemViewType(position % count);
    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count once data exists; getItem folds positions back into range.
        if (getData().isEmpty()) {
            return super.getItemCount();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public WasteSmallListBean.DataBean.ListBean getItem(int position) {
        int count = getData().size();
        // For example, with 5 items position 12 maps to index 2. Empty data reports no rows, so
        // count is never zero here.
        int index = position % count;
        return getData().get(index);
    }
}
