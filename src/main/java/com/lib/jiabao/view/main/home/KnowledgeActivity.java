/*
 * Lists knowledge articles in a pull-to-refresh list and opens a tapped article in WebActivity.
 * Pulling down reloads the list and replaces its contents. Pulling up requests the page after the
 * last one received and appends it. listKnowledgeBean backs the adapter, and knowledgeBean keeps
 * the latest response so the next page number can be derived from it.
 */
package com.lib.jiabao.view.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class KnowledgeActivity extends BaseActivity {
  private List<KnowledgeBean.DataBean.ListBean> listKnowledgeBean = new ArrayList<>();
  private PullToRefreshListView pullRefreshListView;
  private HomeKnowledgeDirectoryAdapter knowledgeDirectoryAdapter;
  /**
   * Starts as an empty bean so a pull-up before any response still has a current page to read.
   */
  private KnowledgeBean knowledgeBean = new KnowledgeBean();

  @BindView(R.id.titleBar)
  TitleBar mTitleBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    // initViews already starts the first load; initVariables has an empty body.
    initVariables();
  }

  private void initViews() {
    setContentView(R.layout.activity_knowledge);
    unbinder = ButterKnife.bind(this);
    pullRefreshListView = findViewById(R.id.pullRefreshListView);
    RelativeLayout rlayoutEmpty = findViewById(R.id.rlayoutEmpty);
    knowledgeDirectoryAdapter = new HomeKnowledgeDirectoryAdapter(context, listKnowledgeBean);
    pullRefreshListView.setAdapter(knowledgeDirectoryAdapter);
    // BOTH enables pull-down refresh and pull-up loading, and the listener tells them apart by
    // which end is shown.
    pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshView.isHeaderShown()) {
          loadData();
        } else {
          onLoadingMore();
        }
      }
    });
    pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view's header takes position 0
        KnowledgeBean.DataBean.ListBean bean = listKnowledgeBean.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("url", bean.getUrl());
        // The knowledge title is passed along with the url to WebActivity.
        intent.putExtra("title", MainApplication.sharedInstance().getString(R.string.home_label_knowledge));
        intent.setClass(context, WebActivity.class);
        startActivity(intent);
      }
    });
    loadData();
  }

  private void loadData() {
    requestPopularization();
  }

  /**
   * Posts the serial to the sk-accumulate endpoint. A code-0 reply is ignored, and onAfter only
   * defers to the base callback.
   */
  private void accumulate(final String serial) {
    TreeMap<String, String> params = new TreeMap<>();
    params.put("serial", serial);

    OkGoUtil.postRequest(NetworkConfig.SERVER + "/common/html/sk-accumulate",
            this, params, new ZHStringCallback<BaseBean>(activity) {
              @Override
              public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
              }

              @Override
              public void onCode0(BaseBean knowledgeBean) {

              }
            });
  }

  private void requestPopularization() {
    TreeMap<String, String> params = new TreeMap<>();
    // No page parameter is sent here, unlike onLoadingMore.
    OkGoUtil.postRequest(NetworkConfig.CUSTOMER_HOMEPAGE_KNOWLEDGE_LIST,
            this, params, new ZHStringCallback<KnowledgeBean>(activity) {
              @Override
              public void onCode0(KnowledgeBean bean) {
                knowledgeBean = bean;
                // Clearing before addAll makes a pull-down replace the list rather than append to
                // it.
                listKnowledgeBean.clear();
                // Assumes getData() is non-null on code 0; a null list from getList leaves the
                // list empty.
                List<KnowledgeBean.DataBean.ListBean> datas = bean.getData().getList();
                if (datas != null) {
                  listKnowledgeBean.addAll(datas);
                }
                knowledgeDirectoryAdapter.notifyDataSetChanged();
              }

              @Override
              public void onAfter(String s, Exception e) {
                // Stopping the indicator here rather than in onCode0 also ends it for responses
                // that never reach onCode0.
                pullRefreshListView.onRefreshComplete();
                super.onAfter(s, e);
              }
            });
  }

  private void onLoadingMore() {
    LogManager.getLogger().e("回收知识请求网络");

    TreeMap<String, String> params = new TreeMap<>();
    // If the last response reported currPage 2, this sends page=3.
    int pageIndex = knowledgeBean.getCurrPage();
    params.put("page", String.valueOf(pageIndex + 1));

    OkGoUtil.postRequest(NetworkConfig.CUSTOMER_HOMEPAGE_KNOWLEDGE_LIST,
            this, params, new ZHStringCallback<KnowledgeBean>(activity) {
              @Override
              public void onCode0(KnowledgeBean bean) {
                // The bean is saved even when the page is empty, so the next pull-up counts from
                // its currPage.
                knowledgeBean = bean;
                List<KnowledgeBean.DataBean.ListBean> datas = bean.getData().getList();
                if (datas != null && !datas.isEmpty()) {
                  listKnowledgeBean.addAll(datas);
                  knowledgeDirectoryAdapter.notifyDataSetChanged();
                } else {
                  // An empty or missing page shows a toast and leaves the list unchanged.
                  ToastTools.showToast("没有更多数据了~");
                }
              }

              @Override
              public void onAfter(String s, Exception e) {
                pullRefreshListView.onRefreshComplete();
                super.onAfter(s, e);
              }
            });
  }

  private void initVariables() {
  }
}
