/*
 * Lists recycling points near the position last stored in MainApplication. onCreate wires the list
 * and asks the presenter for points, and the presenter answers through updateLocation. Tapping a
 * row hands that point's address and coordinates to MapCoordinateConvert. The adapter's data is
 * the only state, and updateLocation replaces it whole each time.
 */
package com.lib.jiabao.view.collection;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.presenter.collection.CollectionPointPresenter;
import com.lib.jiabao.util.MapCoordinateConvert;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.business.NearbyMallPointListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近回收点：按当前定位列出回收点，点一个回收点选择地图导航过去
 */
@RequiresPresenter(CollectionPointPresenter.class)
public class CollectionPointActivity extends BaseActivity<CollectionPointPresenter> {

    private TitleBar titleBar;
    private View llEmptyView;
    private NearbyMallPointListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_point);
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("附近回收点");
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new NearbyMallPointListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // updateLocation fills the adapter with ListBean items only, and this cast relies
                // on that.
                NearbyCollectionPointsBean.DataBean.ListBean point =
                        (NearbyCollectionPointsBean.DataBean.ListBean) adapter.getData().get(position);
                MapCoordinateConvert.onClick(CollectionPointActivity.this, titleBar,
                        point.getAddress_detail(), point.getLongitude(), point.getLatitude());
            }
        });
        // The presenter passes its two strings to UserRepository.getRecyclingPoint(longitude,
        // latitude) in order, so the longitude goes first, as NearbyMallPointActivity does.
        getPresenter().getRecyclingPoint("" + MainApplication.sharedInstance().mLongitude,
                "" + MainApplication.sharedInstance().mLatitude);
    }

    /**
     * 回收点列表（替换原来的）
     */
    public void updateLocation(NearbyCollectionPointsBean nearbyCollectionPointsBean) {
        // A fresh list is built so a response with null data or a null list still gives the
        // adapter an empty list rather than null.
        List<NearbyCollectionPointsBean.DataBean.ListBean> list = new ArrayList<>();
        if (nearbyCollectionPointsBean.getData() != null && nearbyCollectionPointsBean.getData().getList() != null) {
            list.addAll(nearbyCollectionPointsBean.getData().getList());
        }
        // The empty view shows only when no points came back, for example when data is null, and
        // is hidden otherwise so it never overlaps the rows.
        llEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // setNewData replaces the previous rows instead of appending, so repeated responses never
        // duplicate points.
        adapter.setNewData(list);
    }
}
