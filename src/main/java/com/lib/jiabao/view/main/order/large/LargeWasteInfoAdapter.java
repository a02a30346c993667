/*
 * Binds each scrap item of a large-waste order to a list row showing its icon, its first and
 * second names, and its amount and weight passed through MathTool.floor. The list given to the
 * constructor is kept by reference, so a caller that changes it must call notifyDataSetChanged for
 * the rows to follow. Row views are reused through a ViewHolder stored in the view's tag, so the
 * findViewById lookups run only when a row is first inflated.
 */
package com.lib.jiabao.view.main.order.large;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.httplib.model.LargeWasteOrderInfoBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MathTool;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.util.ToastTools;

import java.util.List;

public class LargeWasteInfoAdapter extends BaseAdapter {

    /**
     * Assigned straight from the constructor argument; a null list makes getCount report 0 rows.
     */
    private List<LargeWasteOrderInfoBean.DataBean.ScrapInfoBean> listItems;
    private Context context;
    private String[] statusName = {MainApplication.sharedInstance().getString(R.string.order_label_wait), MainApplication.sharedInstance().getString(R.string.order_label_visit), MainApplication.sharedInstance().getString(R.string.order_label_weight), MainApplication.sharedInstance().getString(R.string.order_label_pay), MainApplication.sharedInstance().getString(R.string.order_label_canceled), MainApplication.sharedInstance().getString(R.string.order_label_completed)};

    public LargeWasteInfoAdapter(Context context, List<LargeWasteOrderInfoBean.DataBean.ScrapInfoBean> listItems) {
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
            view = view.inflate(context, R.layout.listview_large_waste_info_item, null);
            viewHoler = new ViewHolder();
            viewHoler.imgWaste = (ImageView) view.findViewById(R.id.imgWaste);
            viewHoler.txtWasteName = (TextView) view.findViewById(R.id.txtWasteName);
            viewHoler.txtWasteReferencePrice = (TextView) view.findViewById(R.id.txtWasteReferencePrice);
            viewHoler.txtNum = (TextView) view.findViewById(R.id.txtNum);
            view.setTag(viewHoler);
        }
        // Both new and recycled rows reach this point with their holder in the tag, so the binding
        // below runs the same way for either.
        viewHoler = (ViewHolder) view.getTag();
        LargeWasteOrderInfoBean.DataBean.ScrapInfoBean scrapInfoBean = listItems.get(i);
        MyImageLoader.loadImage(context, scrapInfoBean.getIcon(), viewHoler.imgWaste);
        // First and second names are joined by one space, so first "Sofa" and second "Leather"
        // show as "Sofa Leather".
        viewHoler.txtWasteName.setText(scrapInfoBean.getFirst_name() + " " + scrapInfoBean.getSecond_name());
        // If MathTool.floor throws NumberFormatException, an error toast carries both raw values,
        // and any field not yet set keeps the text it already had.
        try {
            viewHoler.txtWasteReferencePrice.setText(MathTool.floor(scrapInfoBean.getAmount()) + "");
            viewHoler.txtNum.setText(MathTool.floor(scrapInfoBean.getWeight()) + "");
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastTools.showToastError(7, new Exception("数量或者单价格式不正确, 单价：" + scrapInfoBean.getAmount() + ", 数量：" + scrapInfoBean.getWeight()));
        }
        return view;
    }

    public class ViewHolder {
        public ImageView imgWaste;
        public TextView txtWasteName;
        public TextView txtWasteReferencePrice;
        public TextView txtNum;
    }

}
