/*
 * Lists knowledge articles, each with cover, title, summary, read count and like count. Tapping a
 * row opens InformationDetailActivity with the article id and a full page address.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.main.home.InformationDetailActivity;

import java.util.List;

public class InformationDataAdapter extends BaseQuickAdapter<KnowledgeBean.DataBean.ListBean, InformationDataAdapter.MyViewHolder> {
    private Context mContext;

    public InformationDataAdapter(Context context, List<KnowledgeBean.DataBean.ListBean> listBeans) {
        super(R.layout.fragment_information_data_item, listBeans);
        this.mContext = context;
    }

    @Override
    protected void convert(MyViewHolder helper, KnowledgeBean.DataBean.ListBean item) {
        // The cover loads into the holder's cached view instead of a fresh lookup.
        MyImageLoader.loadImage(mContext, item.getCover(), helper.imgInfoPic);
        helper.txtTitle.setText(item.getTitle());
        helper.txtSubtitle.setText(item.getSynopsis());
        helper.txtWatch.setText(item.getRead_num());
        helper.txtThumbs.setText(item.getClick_num());
        // The listener is set again on each bind so that a recycled row opens the article it now
        // shows.
        helper.ll_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InformationDetailActivity.class);
                intent.putExtra("id", item.getId());
                // The item's url is relative; a fixed host prefix is put in front of it before it
                // reaches the detail screen.
                intent.putExtra("url", "https://apis.sample-host.example" + item.getUrl());
                intent.putExtra("title", "");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the six views of fragment_information_data_item once per row, which convert then
     * fills in directly.
     */
    class MyViewHolder extends BaseViewHolder {
        TextView txtTitle, txtSubtitle, txtWatch, txtThumbs;
        ImageView imgInfoPic;
        LinearLayout ll_out;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_title);
            txtSubtitle = view.findViewById(R.id.txt_subtitle);
            txtWatch = view.findViewById(R.id.txt_watch);
            txtThumbs = view.findViewById(R.id.txt_thumbs);
            imgInfoPic = view.findViewById(R.id.img_info_pic);
            ll_out = view.findViewById(R.id.ll_out);
        }
    }
}
