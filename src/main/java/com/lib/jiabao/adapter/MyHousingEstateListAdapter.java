/*
 * Binds housing estate rows with the block name and address and marks one row's selector image as
 * selected. The selected row comes from setSelectPosition, and -1 means no row is selected.
 */
package com.lib.jiabao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.MyHousingEstateBean;
import com.lib.jiabao.R;

public class MyHousingEstateListAdapter extends BaseQuickAdapter<MyHousingEstateBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Compared against layout positions; -1 matches no row.
     */
    private int index = -1;

    public MyHousingEstateListAdapter() {
        super(R.layout.adapter_myhousing_estate_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHousingEstateBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_block_name, item.getBlock_name());
        helper.setText(R.id.tv_block_address, item.getBlock_address());
        ImageView img_driver_select = (ImageView) helper.getView(R.id.img_driver_select);
        // Both branches set the state, so a recycled row never stays selected by mistake.
        if (helper.getLayoutPosition() == index) {  //判断当前位置和选中的position是否一致，如果一致就高亮显示。
            img_driver_select.setSelected(true);
        } else {
            img_driver_select.setSelected(false);
        }
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the change to show.
     */
    public void setSelectPosition(int index) {
        this.index = index;
    }
}
