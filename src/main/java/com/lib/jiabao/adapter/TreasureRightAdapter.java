/*
 * Binds each sub-category as a titled section holding its own three-column grid of child items,
 * built by the private TreasureTrashAdapter. A divider line is drawn under every section except
 * the last, and the nested adapter reuses the outer context for its icon loads.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.CateGoryBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class TreasureRightAdapter extends BaseQuickAdapter<CateGoryBean.DataBean.ListBean.ChildBean, BaseViewHolder> {
    private Context context;

    public TreasureRightAdapter(int layoutResId, List<CateGoryBean.DataBean.ListBean.ChildBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateGoryBean.DataBean.ListBean.ChildBean item) {
        helper.setText(R.id.appointment_right_tv, item.getName());

        RecyclerView recyclerView = helper.getView(R.id.recycle_trash);
        // A new layout manager and adapter are set on every bind, so a recycled row shows this
        // item's children rather than those of the sub-category it held before.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new TreasureTrashAdapter(R.layout.activity_treasure_right_child, item.getChildren()));
        // Visibility is reset to VISIBLE first because a recycled row may have been the last one
        // and still have its line hidden. For example, with 4 sections only position 3 hides it.
        helper.getView(R.id.v_line).setVisibility(View.VISIBLE);
        if (helper.getPosition() == getData().size() - 1) {
            helper.getView(R.id.v_line).setVisibility(View.GONE);
        }

    }


    /**
     * A non-static inner class, so it can reach the outer context field for icon loads.
     */
    private class TreasureTrashAdapter extends BaseQuickAdapter<CateGoryBean.DataBean.ListBean.ChildBean.ChildrenBean, BaseViewHolder> {


        public TreasureTrashAdapter(int layoutResId, List<CateGoryBean.DataBean.ListBean.ChildBean.ChildrenBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CateGoryBean.DataBean.ListBean.ChildBean.ChildrenBean item) {
            helper.setText(R.id.tv_trash_name, item.getName());
            ImageView imageView = helper.getView(R.id.img_trash);
            MyImageLoader.loadImage(context, item.getIcon(), imageView);
        }
    }
}
