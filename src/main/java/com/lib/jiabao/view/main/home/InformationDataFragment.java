/*
 * Shows the knowledge articles for one type id as a featured top item above a list. The presenter
 * is asked for the data on every resume and every network reconnect, and it answers through
 * updateListData. updateListData fills the top views, replaces the list contents and scrolls back
 * to the top. Tapping the top image opens the detail screen once a top item has been loaded.
 */
package com.lib.jiabao.view.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.niv.NiceImageView;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.InformationDataAdapter;
import com.lib.jiabao.presenter.main.home.InformationDataPresenter;
import com.lib.jiabao.util.BuryingUtil;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表Fragment
 */
@RequiresPresenter(InformationDataPresenter.class)
public class InformationDataFragment extends BaseFragment<InformationDataPresenter> {

    @BindView(R.id.img_info_pic)
    NiceImageView imgInfoPic;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_subtitle)
    TextView txtSubtitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.sl_out)
    NestedScrollView slOut;

    /**
     * Read from the "type_id" argument in onCreateView and sent with every list request.
     */
    private int type_id;


    InformationDataAdapter adapter;
    /**
     * Backing list handed to the adapter; updateListData replaces its contents in place.
     */
    List<KnowledgeBean.DataBean.ListBean> dataBean;
    /**
     * Null until data with a top item arrives; the image click handler checks it.
     */
    KnowledgeBean.DataBean.TopBean topBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_information_data, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The argument goes through toString and parseInt, e.g. Integer 3 or "3" both give 3; a
        // missing key throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        type_id = Integer.parseInt(getArguments().get("type_id").toString());
        dataBean = new ArrayList<>();
        adapter = new InformationDataAdapter(context, dataBean);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(adapter);
        // Records a "knowledge_read" event each time the view is created.
        BuryingUtil.addLog(context, "knowledge_read");//埋点
        return rootView;
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType type) {
        super.onConnected(type);
        // Reloads the list whenever the network connects again.
        getPresenter().netKnowlegeList(type_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the detail screen fetches fresh data.
        getPresenter().netKnowlegeList(type_id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Scrolls the list and the outer scroll view to the top when the page becomes visible; the
        // presenter check skips calls made before the fragment is set up.
        if (isVisibleToUser && getPresenter() != null) {
            recycleView.smoothScrollToPosition(0);
            slOut.smoothScrollTo(0, 0);
        }
    }

    @OnClick(R.id.img_info_pic)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_info_pic:
                if (topBean == null) {
                    // Taps before the first load only show a toast asking the user to wait.
                    ToastTools.showToast("请等待数据加载");
                    return;
                }
                Intent intent = new Intent(context, InformationDetailActivity.class);
                intent.putExtra("id", topBean.getId());
                // The detail URL is the top item's path appended to a fixed host prefix, and the
                // title is passed empty.
                intent.putExtra("url", "https://apis.recycle-app.example" + topBean.getUrl());
                intent.putExtra("title", "");
                startActivity(intent);
                break;
        }
    }

    public void updateListData(KnowledgeBean.DataBean dataBean) {
        try {
            // The top item is optional; without one, the previous top item and its views stay as
            // they were.
            if (dataBean.getTop() != null) {
                this.topBean = dataBean.getTop();
                txtTitle.setText(dataBean.getTop().getTitle());
                txtSubtitle.setText(dataBean.getTop().getSynopsis());
                MyImageLoader.loadImage(context, dataBean.getTop().getCover(), imgInfoPic);
            }
            this.dataBean.clear();
            // Replaces the items in place and refreshes the adapter; the two scroll calls then
            // return both the list and the page to the top.
            this.dataBean.addAll(dataBean.getList());
            adapter.notifyDataSetChanged();
            recycleView.smoothScrollToPosition(0);//刷新后回到顶部
            slOut.smoothScrollTo(0, 0);//刷新后回到顶部
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
