/*
 * Supplies rows to an AdapterView from a list of KnowledgeBean.DataBean.ListBean items. Each row
 * shows a cover image loaded through MyImageLoader, a title and a synopsis. The list passed to the
 * constructor is kept by reference, and positions index straight into it. Each row is inflated
 * only when no recycled row is available, and its child views are cached in a ViewHolder kept in
 * the row's tag.
 */
package com.lib.jiabao.view.main.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.httplib.model.KnowledgeBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class HomeKnowledgeDirectoryAdapter extends BaseAdapter {

    /**
     * The caller's list, not a copy, so the caller's later changes to it show once the adapter
     * view is refreshed.
     */
    private List<KnowledgeBean.DataBean.ListBean> listGridItems;

    private OnRefreshListener onRefreshListener;

    private Context context;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public HomeKnowledgeDirectoryAdapter(Context context, List<KnowledgeBean.DataBean.ListBean> listGridItems) {
        this.listGridItems = listGridItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter view requests no rows.
        return listGridItems != null ? listGridItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listGridItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogManager.getLogger().e("getView,positoin:%s", position);
        ViewHolder viewHolder;
        // When no row is recycled, a new one is inflated and its three child views are looked up
        // once and stored in the tag. A recycled row reuses that holder and skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_home_knowledge_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.txtInfo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        KnowledgeBean.DataBean.ListBean mData = listGridItems.get(position);
        MyImageLoader.loadImage(context,mData.getCover(), viewHolder.imageView);

        // Appending an empty string converts the value to a String; a null title or synopsis
        // therefore shows as the text "null".
        viewHolder.txtTitle.setText(mData.getTitle() + "");
        viewHolder.txtInfo.setText(mData.getSynopsis() + "");

        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView txtTitle;
        public TextView txtInfo;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
