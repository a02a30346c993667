/*
 * Shows the user's housing estates as a list. onCreate builds the list and asks the presenter for
 * page 1 only; the presenter is expected to answer through updateAdressList. That method replaces
 * the adapter's data and shows the empty view when nothing came back.
 */
package com.lib.jiabao.view.main.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.MyHousingEstateBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyHousingEstateListAdapter;
import com.lib.jiabao.presenter.main.home.MyHousingEstatePresenter;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的小区
 */
@RequiresPresenter(MyHousingEstatePresenter.class)
public class MyHousingEstateActivity extends BaseActivity<MyHousingEstatePresenter> {

    /**
     * 一次取回的条数（接口的 page_num）
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Created in onCreate. updateAdressList relies on it, so it must not be called before
     * onCreate.
     */
    private MyHousingEstateListAdapter adapter;
    private View llEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_housing_estate);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("我的小区");
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MyHousingEstateListAdapter();
        recyclerView.setAdapter(adapter);
        // 接口的两个参数依次是 page 和 page_num
        getPresenter().getVillageList("1", PAGE_SIZE);
    }

    /**
     * 小区列表
     */
    public void updateAdressList(MyHousingEstateBean model) {
        // Copied into a fresh list, so a reply with no data or no list still gives the adapter an
        // empty, non-null list, and the empty view shows.
        List<MyHousingEstateBean.DataBean.ListBean> list = new ArrayList<>();
        if (model.getData() != null && model.getData().getList() != null) {
            list.addAll(model.getData().getList());
        }
        adapter.setNewData(list);
        llEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
