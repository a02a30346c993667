/*
 * Binds each waste sub-category row with its name and description rendered from HTML, a price, and
 * an icon loaded through the held activity. The price is either one guidance price or a min-max
 * range. Once the row is laid out, it checks whether the description was cut off and only then
 * shows an arrow. Tapping the arrow switches the description between five and two lines, and the
 * arrow's tag records which of the two is shown.
 */
package com.lib.jiabao.adapter;

import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.List;

public class MyRecycleRightAdapter extends BaseQuickAdapter<WasteTypeAndPriceResponse.ListBean.ChildrenBean, BaseViewHolder> {


    /**
     * Context passed to the image loader for every icon this adapter binds.
     */
    public BaseActivity activity;

    public MyRecycleRightAdapter(int layoutResId, List<WasteTypeAndPriceResponse.ListBean.ChildrenBean> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;

    }


    @Override
    protected void convert(BaseViewHolder helper, WasteTypeAndPriceResponse.ListBean.ChildrenBean item) {

        ImageView imageView = helper.getView(R.id.recycle_iv);
        helper.setText(R.id.recycle_right_title, Html.fromHtml(item.getName()));


        // A price_type of 0 shows the single guidance price; any other value shows the converted
        // min and max prices joined by a hyphen.
        if (item.getPrice_type() == 0) {
            helper.setText(R.id.recycle_right_price, ConvertRateUtils.execute(item.getGuidance_price()));
        } else {
            String str = ConvertRateUtils.execute(item.getMin_price()) + "-" + ConvertRateUtils.execute(item.getMax_price());
            helper.setText(R.id.recycle_right_price, str);
        }


        helper.setText(R.id.tv_recycling_process, Html.fromHtml(item.getItem_description()));
        MyImageLoader.loadImage(activity, item.getIcon(), imageView);


        final ImageView img_arrow = helper.getView(R.id.img_arrow);
        final TextView tvRecycleProcess = helper.getView(R.id.tv_recycling_process);
        // Posted so the check runs after the text has been laid out, since getLayout() and line
        // counts are only filled in then. A non-zero ellipsis count on the last line means the
        // description was truncated.
        tvRecycleProcess.post(new Runnable() {
            @Override
            public void run() {
                Log.e("品类分类",tvRecycleProcess.getLayout().getEllipsisCount(tvRecycleProcess.getLineCount() - 1) + "超出的字数");
                if (tvRecycleProcess.getLayout().getEllipsisCount(tvRecycleProcess.getLineCount() - 1) > 0) {
                    img_arrow.setVisibility(View.VISIBLE);
                } else {
                    img_arrow.setVisibility(View.INVISIBLE);
                }
            }
        });
        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null on the first tap, so that tap expands to five lines and sets tag
                // 0. The next tap sees 0, collapses to two lines and sets 1.
                if (v.getTag() != null && ((int) v.getTag()) == 0) {
                    img_arrow.setTag(1);
                    tvRecycleProcess.setMaxLines(2);
                    img_arrow.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    img_arrow.setTag(0);
                    tvRecycleProcess.setMaxLines(5);
                    img_arrow.setImageResource(R.mipmap.ic_arrow_up);
                }
            }
        });


    }


}
