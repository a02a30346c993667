/*
 * Renders the large-item recycling order list. Each row shows an order number and a nested list of
 * the order's categories. convert binds one row and gives its nested list a new FinishItemAdapter
 * over the item's children. Taps on a category are passed to the outer adapter's item click
 * listener as a tap on the whole row.
 */
package com.lib.jiabao.view.main.order.large;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.LargeWasteOrderListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.FinishItemAdapter;

import java.util.List;

/**
 * 大件回收订单列表：每个订单显示订单号和回收的品类（图标、名称、单价、重量）
 */
public class LargeWasteDirectoryAdapter extends BaseQuickAdapter<LargeWasteOrderListBean.DataBean.ListBean, BaseViewHolder> {

    private final Context context;

    public LargeWasteDirectoryAdapter(Context context, List<LargeWasteOrderListBean.DataBean.ListBean> listItems) {
        super(R.layout.listview_large_waste_item, listItems);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LargeWasteOrderListBean.DataBean.ListBean item) {
        helper.setText(R.id.txt_order_number, context.getString(R.string.screens_a_order_number, item.getSerial()));
        RecyclerView children = helper.getView(R.id.rv_children);
        // Row views are reused, so the layout manager is set only the first time a row view is
        // bound.
        if (children.getLayoutManager() == null) {
            children.setLayoutManager(new LinearLayoutManager(context));
        }
        // A new child adapter is made on every bind, so a reused row never keeps the previous
        // order's categories.
        FinishItemAdapter childAdapter = new FinishItemAdapter(R.layout.item_finish_category);
        childAdapter.setNewData(item.getChildren());
        // 点品类和点整行一样（打开订单）
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener and the layout position are both read at tap time, so a listener
                // set after binding still gets the call, with the row's current position.
                OnItemClickListener listener = getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(LargeWasteDirectoryAdapter.this, helper.itemView, helper.getLayoutPosition());
                }
            }
        });
        children.setAdapter(childAdapter);
    }
}
