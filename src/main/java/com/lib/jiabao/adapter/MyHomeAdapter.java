/*
 * A RecyclerView adapter for knowledge entries that shows a cover image and title for each entry
 * and offers an optional click callback. The list passed to the constructor is used directly, so
 * the caller must call the notify methods after changing it. Each bind goes through
 * MyHolder.setData, which loads the entry, fills the views and installs a new click listener. The
 * listener reports the item view and the position given at bind time.
 */
package com.lib.jiabao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.KnowledgeBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class MyHomeAdapter extends RecyclerView.Adapter<MyHomeAdapter.MyHolder> {


    private List<KnowledgeBean.DataBean.ListBean> listGridItems;

    /**
     * Stays null until set; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyHomeAdapter(List<KnowledgeBean.DataBean.ListBean> listGridItems) {
        this.listGridItems = listGridItems;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_info_item_adapter, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        //数据绑定
        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list report zero items, so the adapter accepts a null
        // list.
        if (listGridItems != null && listGridItems.size() > 0) {
            return listGridItems.size();
        } else {
            return 0;
        }

    }


    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtTitle;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_info_pic);
            txtTitle = itemView.findViewById(R.id.tv_info_title);
        }


        /**
         * The position is captured at bind time and passed unchanged to the click callback.
         */
        public void setData(final int position) {


            KnowledgeBean.DataBean.ListBean myHomeTjBean = listGridItems.get(position);


            // The image is loaded with the application context rather than the view's context.
            MyImageLoader.loadImage(MainApplication.mContext,  myHomeTjBean.getCover(), imageView);
            txtTitle.setText( myHomeTjBean.getTitle() + "");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(itemView, position);
                    }
                }
            });


        }
    }
}
