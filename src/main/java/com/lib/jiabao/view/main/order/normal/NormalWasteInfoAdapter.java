/*
 * Binds each scrap item of one waste order to a list row showing its icon, second name, weight,
 * unit price and total amount. The list is kept by reference; NormalWasteInfoActivity refills that
 * list in place and then calls notifyDataSetChanged. Row views are reused through a ViewHolder
 * stored in the view tag, so the lookups run only when a row is first inflated.
 */
package com.lib.jiabao.view.main.order.normal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.httplib.model.NormalWasteOrderInfoBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class NormalWasteInfoAdapter extends BaseAdapter {

    /**
     * The same list object the owning activity refills; a null list makes getCount report 0 rows.
     */
    private List<NormalWasteOrderInfoBean.DataBean.ScrapInfoBean> listItems;
    private Context context;
    private String[] statusName = {MainApplication.sharedInstance().getString(R.string.order_label_receivable), MainApplication.sharedInstance().getString(R.string.order_label_canceled), MainApplication.sharedInstance().getString(R.string.order_label_completed)};

    public NormalWasteInfoAdapter(Context context, List<NormalWasteOrderInfoBean.DataBean.ScrapInfoBean> listItems) {
        this.listItems = listItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (listItems != null)
            return listItems.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHoler;
        if (view == null) {
            // View.inflate is static, so calling it through the null view variable does not
            // dereference that variable.
            view = view.inflate(context, R.layout.listview_normal_waste_info_item, null);
            viewHoler = new ViewHolder();
            viewHoler.imgWaste = (ImageView) view.findViewById(R.id.imgWaste);
            viewHoler.txtWasteName = (TextView) view.findViewById(R.id.txtWasteName);
            viewHoler.txtWasteWeight = (TextView) view.findViewById(R.id.txtWasteWeight);
            viewHoler.txtUnitPrice = (TextView) view.findViewById(R.id.txtUnitPrice);
            viewHoler.txtTotalMoney = (TextView) view.findViewById(R.id.txtTotalMoney);
            view.setTag(viewHoler);
        }
        viewHoler = (ViewHolder) view.getTag();
        NormalWasteOrderInfoBean.DataBean.ScrapInfoBean scrapInfoBean = listItems.get(i);
        MyImageLoader.loadImage(context, scrapInfoBean.getIcon(), viewHoler.imgWaste);
        // Only the second name is shown; the first name is not used in this row.
        viewHoler.txtWasteName.setText(scrapInfoBean.getSecond_name());
        // Weight, price and amount are shown as the bean returns them, turned to text by
        // concatenating an empty string, with no rounding or formatting.
        viewHoler.txtWasteWeight.setText(scrapInfoBean.getWeight() + "");
        viewHoler.txtUnitPrice.setText(scrapInfoBean.getPrice() + "");
        viewHoler.txtTotalMoney.setText(scrapInfoBean.getAmount() + "");
        return view;
    }

    public class ViewHolder {
        public ImageView imgWaste;
        public TextView txtWasteName;
        public TextView txtWasteWeight;
        public TextView txtUnitPrice;
        public TextView txtTotalMoney;
    }

}
