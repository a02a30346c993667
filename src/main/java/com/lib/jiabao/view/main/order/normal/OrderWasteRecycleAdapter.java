/*
 * Binds each normal waste-recycling order in a list to one row. A row shows a highlighted
 * weight-and-amount line, the category icon, the creation time, the collector's name and phone,
 * the category name, the block and the serial. BaseQuickAdapter calls convert for each visible
 * row, passing the holder whose views the inner ViewHolder looked up once in its constructor.
 * Tapping the phone text opens the dialer with that row's collector number.
 */
package com.lib.jiabao.view.main.order.normal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.NormalWasteOrderListBean;
import com.infrastructure.utils.TimeUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class OrderWasteRecycleAdapter extends BaseQuickAdapter<NormalWasteOrderListBean.DataBean.ListBean, OrderWasteRecycleAdapter.ViewHolder> {


    private List<NormalWasteOrderListBean.DataBean.ListBean> listGridItems;
    private Context context;

    RequestOptions imgOptions;


    /**
     * The row layout is inflated for every item, and the list passed in becomes the adapter's
     * backing data.
     */
    public OrderWasteRecycleAdapter(Context context, List<NormalWasteOrderListBean.DataBean.ListBean> listGridItems) {
        super(R.layout.order_waste_recycle_listview_item, listGridItems);
        this.listGridItems = listGridItems;
        this.context = context;

        imgOptions =  new RequestOptions()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher);
    }


    @Override
    protected void convert(ViewHolder helper, NormalWasteOrderListBean.DataBean.ListBean item) {
        // The amount is formatted by ConvertRateUtils here and again in each span bound below, so
        // every call must return the same text for the span offsets to match the prompt.
        String prompt = String.format(context.getString(R.string.weight_price), item.getRound(), ConvertRateUtils.execute(item.getActual_amount()));
        SpannableString spannableString = new SpannableString(prompt);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color));
        // The spans colour and enlarge only the amount. They start six characters past the round
        // text and end right after the amount: for round "12" and amount "3.50" the range is 8 to
        // 12 (2+5+4+1), covering four characters. The offsets depend on the layout of the
        // weight_price string, so changing that string means changing the 6 and the 5; a null
        // round leaves the line unstyled.
        if (item.getRound() != null) {
            spannableString.setSpan(span, item.getRound().length() + 6, item.getRound().length() + 5 + ConvertRateUtils.execute(item.getActual_amount()).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.4f), item.getRound().length() + 6, item.getRound().length() + 5 + ConvertRateUtils.execute(item.getActual_amount()).length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        helper.tv_weight_price.setText(spannableString);
        MyImageLoader.loadImage(context, item.getIcon(), helper.img_recovery_pic);

        // Concatenating with an empty string means setText always gets a String, and a null field
        // shows as the text "null".
        helper.txt_waste_recycle_order_time.setText(TimeUtils.stampedConvert(item.getCreated_at()) + "");
        helper.txt_uname.setText(item.getRecycling_name() + "");
        helper.txt_phone.setText(item.getRecycling_phone() + "");
        helper.tv_second_name.setText(item.getSecond_name());
        helper.txt_waste_recycle_address.setText(item.getBlock_name() + "");
        helper.txt_waste_recycle_order_number.setText(item.getSerial() + "");
        // The listener is set again on every bind, so a reused row always dials its current item's
        // number. FLAG_ACTIVITY_NEW_TASK lets the dial screen start from a context that is not an
        // Activity.
        helper.txt_phone.setOnClickListener(v -> {
            Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getRecycling_phone()));
            phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(phoneintent);
        });
    }

    /**
     * Ids equal positions, so they identify list slots rather than particular orders.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up every row view once, when the holder is created, so convert only has to set values.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView txt_uname,txt_phone, tv_second_name;
        ImageView img_recovery_pic;//回收品种类图标
        TextView txt_waste_recycle_address;
        TextView txt_waste_recycle_order_time;
        TextView txt_waste_recycle_order_number;
        TextView tv_weight_price;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_uname = (TextView) itemView.findViewById(R.id.txt_uname);
            txt_phone = (TextView) itemView.findViewById(R.id.txt_phone);
            img_recovery_pic = (ImageView) itemView.findViewById(R.id.img_recovery_pic);
            tv_second_name = (TextView) itemView.findViewById(R.id.tv_second_name);
            txt_waste_recycle_address = (TextView) itemView.findViewById(R.id.txt_waste_recycle_address);
            txt_waste_recycle_order_time = (TextView) itemView.findViewById(R.id.txt_waste_recycle_order_time);
            txt_waste_recycle_order_number = (TextView) itemView.findViewById(R.id.txt_waste_recycle_order_number);
            tv_weight_price = (TextView) itemView.findViewById(R.id.tv_weight_price);
        }
    }
}
