/*
 * Binds each self-recycling order in a list to one row: time, category, weight in kg, block and
 * amount. It chooses a status badge, and which optional parts to show, from the order's string
 * status code. Codes 8 and 6 reveal the money area and code 5 keeps it hidden. For code 6 the
 * warning note appears unless modifyStatus is "0".
 */
package com.lib.jiabao.view.main.order.selfrecycle;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.SelfRecyclerBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ConvertRateUtils;

import java.util.List;

public class SelfRecyclingAdapter extends BaseQuickAdapter<SelfRecyclerBean.DataBean.ListBean, BaseViewHolder> {


    private List<SelfRecyclerBean.DataBean.ListBean> listItems;


    public SelfRecyclingAdapter(Context context, List<SelfRecyclerBean.DataBean.ListBean> listitems) {
        super(R.layout.listview_self_recycling_item, listitems);
        this.listItems = listitems;
    }




    @Override
    protected void convert(BaseViewHolder helper, SelfRecyclerBean.DataBean.ListBean item) {
        ImageView img_status = (ImageView) helper.getView(R.id.img_status);
        helper.setText(R.id.txtUpdateTime,item.getCreatedAt());
        helper.setText(R.id.categoryTv,item.getCategoryName());
        helper.setText(R.id.weightTv,item.getActualWeight()+"kg");
        helper.setText(R.id.addressTv,item.getBlock());
        helper.setText(R.id.recycling_price, ConvertRateUtils.execute(item.getActualAmount()));
        // Both optional views are reset to gone before the status checks because holders are
        // reused, so a previous row's visible money area or note cannot carry over.
        helper.setGone(R.id.money_rv,false);
        helper.setGone(R.id.warn_info,false);
        // Status codes are compared as strings by content; a status other than 8, 5 or 6 changes
        // nothing beyond the resets above.
        if (item.getStatus().equals("8")){
            img_status.setImageResource(R.mipmap.self_pay_icon);
            helper.setGone(R.id.money_rv,true);
        }else if (item.getStatus().equals("5")){
            img_status.setImageResource(R.mipmap.ic_order_label3);
            helper.setGone(R.id.money_rv,false);
        }else if (item.getStatus().equals("6")){
            img_status.setImageResource(R.mipmap.ic_order_label4);
            helper.setGone(R.id.money_rv,true);
            if (item.getModifyStatus().equals("0")){
                helper.setGone(R.id.warn_info,false);
            }else{
                helper.setGone(R.id.warn_info,true);
            }
        }



    }

    /**
     * Returns the size of the list given to the constructor, or 0 when that list was null.
     */
    public int getCount() {
        return listItems!=null ? listItems.size():0;
    }

    /**
     * Ids equal positions, not order identities.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
