/*
 * Shows each waste category item as a row with name, type and icon. The adapter holds the list
 * given to its constructor by reference, so the owner changes that list and then calls
 * notifyDataSetChanged. Each view holder looks up its three views once, and onBindViewHolder fills
 * them by position, loading the icon through MyImageLoader.
 */
package com.lib.jiabao.ui.searchbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.niv.NiceImageView;
import com.lib.jiabao.R;
import com.lib.jiabao.ui.searchbox.custom.IOnItemClickListener;
import com.lib.jiabao.util.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史记录适配器
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.MyViewHolder> {


    private Context context;
    /**
     * This initial list is replaced by the constructor argument.
     */
    private List<WasteCateGoryBean.DataBean.ListBean> resultData=new ArrayList<>();

    public SearchHistoryAdapter(Context context1, List<WasteCateGoryBean.DataBean.ListBean> resultData) {
        this.context=context1;
        // Keeps the caller's list itself, not a copy, so the caller's changes appear after a
        // notify.
        this.resultData=resultData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Position is always below getItemCount, which reads the same list's size.
        holder.txt_name.setText(resultData.get(position).getName());
        holder.txt_type.setText(resultData.get(position).getType());
        MyImageLoader.loadImage(context,resultData.get(position).getIcon(),holder.img_info_pic);
    }

    @Override
    public int getItemCount() {
        return resultData.size();
    }

    private  IOnItemClickListener iOnItemClickListener;

    public void setOnItemClickListener(IOnItemClickListener iOnItemClickListener) {
        this.iOnItemClickListener = iOnItemClickListener;
    }

    /**
     * Finds the views once per holder so binding a recycled row needs no new lookups.
     */
    class  MyViewHolder extends  RecyclerView.ViewHolder{

        TextView txt_name,txt_type;
        NiceImageView img_info_pic;

        public  MyViewHolder(View inflate) {
            super(inflate);
            txt_name= (TextView) inflate.findViewById(R.id.txt_name);
            txt_type= (TextView) inflate.findViewById(R.id.txt_type);
            img_info_pic= (NiceImageView) inflate.findViewById(R.id.img_info_pic);
        }
    }


}
