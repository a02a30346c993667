/*
 * Binds order list rows through a custom ViewHolder that looks up its five views once. Each bind
 * chooses a status image from the numeric status code. It then fills in the creation time,
 * address, category text and the booked visit date and time.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;

import java.util.List;

/**
 * des:"全部订单"适配器类<br>
 */
public class BigDoorDirectoryAdapter extends BaseQuickAdapter<LargeOrderBean.DataBean.ListBean, BigDoorDirectoryAdapter.ViewHolder> {

    private List<LargeOrderBean.DataBean.ListBean> listItems;
    private Context context;

    public BigDoorDirectoryAdapter(Context context, List<LargeOrderBean.DataBean.ListBean> listItems) {
        super(R.layout.listview_big_door_item, listItems);
        this.listItems = listItems;
        this.context = context;
    }

    /**
     * A null list counts as zero rows rather than throwing.
     */
    public int getCount() {
        return null != listItems ? listItems.size() : 0;
    }

    /**
     * The labels are read from the application instance when the adapter is built, so
     * MainApplication must exist by then. The array has six labels, and indexes 1 to 3 share the
     * visit label.
     */
    private String[] statusName = new String[]{MainApplication.sharedInstance().getString(R.string.order_label_wait),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_canceled),
            MainApplication.sharedInstance().getString(R.string.order_label_completed)};

    @Override
    protected void convert(BigDoorDirectoryAdapter.ViewHolder helper, LargeOrderBean.DataBean.ListBean item) {
        // Statuses 3 and 4 share one image. A status outside 1 to 6 sets no image, so the
        // ImageView keeps whatever it showed for the row it was last bound to.
        switch (item.getStatus()) {
            case 1:
                helper.img_status.setImageResource(R.mipmap.ic_order_label1);
                break;
            case 2://然后商家接了单
                helper.img_status.setImageResource(R.mipmap.ic_order_label2);
                break;
            case 3://商家上门
            case 4:
                helper.img_status.setImageResource(R.mipmap.ic_order_label5);
                break;
            case 5:
                helper.img_status.setImageResource(R.mipmap.ic_order_label3);
                break;
            case 6://订单完成
                helper.img_status.setImageResource(R.mipmap.ic_order_label4);
                break;
        }
        int status = item.getStatus();
        helper.txtUpdateTime.setText(item.getCreated_at());
        helper.txt_block_name.setText(item.getAddress());
        helper.txtWasteNames.setText(item.getCategory_type());
        // getSubscribe_time() must not be null. Its date and time parts are joined with a single
        // space.
        helper.txtVisitTime.setText(item.getSubscribe_time().getDate() + " " + item.getSubscribe_time().getTime());

    }

    public class ViewHolder extends BaseViewHolder {
        public TextView txtUpdateTime;          // 更新时间
        public TextView txt_block_name;       // 小区名称
        public TextView txtVisitTime;           // 上门时间
        public ImageView img_status;          // 状态描述
        public TextView txtWasteNames;          // 所有废品名称 + 型号

        /**
         * The view lookups happen once per holder, so convert only touches cached fields.
         */
        public ViewHolder(View view) {
            super(view);
            img_status = view.findViewById(R.id.img_status);
            txtUpdateTime = view.findViewById(R.id.txtUpdateTime);
            txt_block_name = view.findViewById(R.id.txt_block_name);
            txtWasteNames = view.findViewById(R.id.txtWasteNames);
            txtVisitTime = view.findViewById(R.id.txtVisitTime);
        }
    }

    /**
     * The id is simply the position, so it changes whenever rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
