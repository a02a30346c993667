/*
 * Fills each row of a waste order list with the order's icon, status label, update time, joined
 * item names, item count, actual amount and a red marker. The list given to the constructor is
 * kept by reference, so the owner refreshes rows by changing it and calling notifyDataSetChanged.
 * Row views are reused through a ViewHolder kept in the view tag, so the lookups run only on first
 * inflation.
 */
package com.lib.jiabao.view.main.order.normal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.httplib.model.NormalWasteOrderListBean;
import com.infrastructure.utils.TimeUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class NormalWasteDirectoryAdapter extends BaseAdapter {

    private List<NormalWasteOrderListBean.DataBean.ListBean> listGridItems;
    private Context context;
    /**
     * Indexed by status minus 4, so statuses 4, 5 and 6 map to entries 0, 1 and 2.
     */
    private String[] statusName = {MainApplication.sharedInstance().getString(R.string.order_label_receivable), MainApplication.sharedInstance().getString(R.string.order_label_canceled), MainApplication.sharedInstance().getString(R.string.order_label_completed)};

    public NormalWasteDirectoryAdapter(Context context, List<NormalWasteOrderListBean.DataBean.ListBean> listGridItems) {
        this.listGridItems = listGridItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (listGridItems != null)
            return listGridItems.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return listGridItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHoler;
        // A row is inflated and its child views looked up only when the list has no recycled view
        // to pass in.
        if (view == null) {
            view = View.inflate(context, R.layout.listview_normal_waste_item, null);
            viewHoler = new ViewHolder();
            viewHoler.imgWaste = (ImageView) view.findViewById(R.id.imgWaste);
            viewHoler.txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            viewHoler.txtUpdateTime = (TextView) view.findViewById(R.id.txtUpdateTime);
            viewHoler.txtWasteNames = (TextView) view.findViewById(R.id.txtWasteNames);
            viewHoler.txtWasteTypes = (TextView) view.findViewById(R.id.txtWasteTypes);
            viewHoler.txtMoney = (TextView) view.findViewById(R.id.txtMoney);
            viewHoler.imgRed = (ImageView) view.findViewById(R.id.imgRed);
            view.setTag(viewHoler);
        }
        viewHoler = (ViewHolder) view.getTag();
        NormalWasteOrderListBean.DataBean.ListBean orderInfo = listGridItems.get(i);
        MyImageLoader.loadImage(context, orderInfo.getIcon(), viewHoler.imgWaste);
        // Example: status 5 picks statusName[1] and the tag_6_bg background, while 4 and 6 use
        // tag_2_bg. For any status outside 4 to 6, neither the text nor the background is set
        // here.
        if (orderInfo.getStatus() >= 4 && orderInfo.getStatus() <= 6) {
            viewHoler.txtStatus.setText(statusName[orderInfo.getStatus() - 4]);
            if (orderInfo.getStatus() == 5) {
                viewHoler.txtStatus.setBackgroundResource(R.drawable.tag_6_bg);
            } else {
                viewHoler.txtStatus.setBackgroundResource(R.mipmap.tag_2_bg);
            }

        }
        // The update timestamp is formatted by TimeUtils.stampedConvert.
        viewHoler.txtUpdateTime.setText(TimeUtils.stampedConvert(orderInfo.getUpdated_at()) + "");
        // Second names are joined with "、", so details "A", "B" and "C" give "A、B、C".
        String wasteNames = "";
        List<NormalWasteOrderListBean.DataBean.ListBean.DetailsBean> detailsBeas = orderInfo.getDetails();
        for (int j = 0; j < detailsBeas.size(); j++) {
            // The length test, rather than the loop index, decides whether a separator is added,
            // so an empty first name lets the next name start the text without a leading "、".
            if (wasteNames.length() <= 0) {
                wasteNames = detailsBeas.get(j).getSecond_name();
            } else {
                wasteNames += "、" + detailsBeas.get(j).getSecond_name();
            }
        }
        viewHoler.txtWasteNames.setText(wasteNames);
        // Shows how many detail entries the order has, not a sum of their amounts.
        viewHoler.txtWasteTypes.setText(detailsBeas.size() + "");
        viewHoler.txtMoney.setText(orderInfo.getActual_amount() + "");
        // A zero customer_read_at shows the red marker; any other value hides it.
        if (orderInfo.getCustomer_read_at() == 0) {
            viewHoler.imgRed.setVisibility(View.VISIBLE);
        } else {
            viewHoler.imgRed.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        public ImageView imgWaste;
        public TextView txtStatus;
        public TextView txtUpdateTime;
        public TextView txtWasteNames;
        public TextView txtWasteTypes;
        public TextView txtMoney;
        public ImageView imgRed;
    }

}
