/*
 * Shows the entries of one tab. The fragment reads type_id and parent_id from its arguments and
 * builds a vertical RecyclerView backed by listData through CateGoryAdapter. It then asks
 * TrashDetailChildPresenter for entries, passing those ids and 2. updateTrashDetailAdapter
 * replaces the list contents when the result arrives.
 */
package com.lib.jiabao.view.main.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.CateGoryAdapter;
import com.lib.jiabao.presenter.main.business.TrashDetailChildPresenter;
import com.lib.jiabao.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(TrashDetailChildPresenter.class)
public class TrashDetailChildFragment extends BaseFragment<TrashDetailChildPresenter> {

    /**
     * Same list instance handed to the adapter; only its contents change.
     */
    List<WasteCateGoryBean.DataBean.ListBean> listData;

    @BindView(R.id.recycle_category)
    RecyclerView recycle_category;

    CateGoryAdapter cateGoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trash_detail_item_adapter, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both arguments are read as Object and parsed through toString, so String and Integer
        // values both work; a missing argument throws.
        Object type_id = getArguments().get("type_id");
        Object parent_id = getArguments().get("parent_id");
        int typeId = Integer.parseInt(type_id.toString());
        int parentId = Integer.parseInt(parent_id.toString());
        // The adapter and listData are created before the request, so they exist by the time a
        // result is delivered.
        initView();
        getPresenter().getCategoryNewList(typeId, parentId, 2);
        return view;
    }

    private void initView() {
        listData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        cateGoryAdapter = new CateGoryAdapter(getActivity(), R.layout.item_category, listData);
        recycle_category.setLayoutManager(layoutManager);
        recycle_category.setAdapter(cateGoryAdapter);
    }

    //更新子数据列表
    public void updateTrashDetailAdapter(List<WasteCateGoryBean.DataBean.ListBean> list) {
        // Refilling in place keeps the adapter's list valid; an empty result leaves the list
        // empty.
        listData.clear();
        listData.addAll(list);
        cateGoryAdapter.notifyDataSetChanged();
    }
}
