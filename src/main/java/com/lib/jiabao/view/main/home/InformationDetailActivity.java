/*
 * Shows one knowledge article in a WebView and lets a logged-in user toggle a like. onCreate reads
 * the url, title and id extras, asks the presenter for the article detail, and then builds the
 * views. isClick is the like state shared by updateData, the click handler and the icon update.
 * onPause and onResume pause and resume the WebView through reflection, and onDestroy tears it
 * down.
 */
package com.lib.jiabao.view.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.KnowledgeBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.presenter.main.home.InformationDetailPresenter;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.Share;

import java.lang.reflect.Method;

@RequiresPresenter(InformationDetailPresenter.class)
public class InformationDetailActivity extends BaseActivity<InformationDetailPresenter> {
  @BindView(R.id.txt_watch)
  TextView txtWatch;
  @BindView(R.id.txt_thumbs)
  TextView txtThumbs;
  @BindView(R.id.img_thumbs)
  ImageView imgThumbs;

  private TitleBar titleBar;
  private WebView webView;
  private String url = "";
  private String title = "";
  private boolean isOnPause = false;
  private int isClick;//是否点赞过，1，点赞过，0，没有
  private int information_id;//当前知识详细信息的id
  PullToRefreshScrollView pullToRefreshScrollViewWatch;

  @OnClick({R.id.ll_thumbs})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_thumbs:
        if (checkLogin()) {
          // The count is read back from the TextView, so it must hold an integer or parseInt
          // throws. With isClick 0 and count 5 the label shows 6 and isClick becomes 1, and a
          // second tap shows 5 and sets it back to 0.
          int thumbs = Integer.parseInt(txtThumbs.getText().toString());
          if (isClick == 0) {
            txtThumbs.setText((++thumbs) + "");
          } else {
            txtThumbs.setText((--thumbs) + "");
          }
          isClick = isClick == 0 ? 1 : 0;
          updateThumbsState();
          // Only the article id is sent, not the new like direction.
          getPresenter().netKnowledgeClick(information_id);
        }
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initVariables runs first so that url and title are set when initView loads the page and
    // chooses the title bar's right button.
    initVariables();
    initView();
  }

  private void initVariables() {
    Intent intent = getIntent();
    String data = intent.getStringExtra("url");
    LogManager.getLogger().e("data:%s", data);
    // A relative path gets the server prefix, so "/a/1.html" becomes NetworkConfig.SERVER +
    // "/a/1.html". Anything starting with "http", https included, is used unchanged. A missing url
    // extra makes data null, and this call then throws.
    if (!data.startsWith("http")) {
      url = NetworkConfig.SERVER + data;
    } else {
      url = data;
    }
    String t = intent.getStringExtra("title");
    if (t != null && t.length() > 0) {
      title = t;
    }
    // The id extra arrives as a string and must parse as an integer; a missing or non-numeric
    // value throws.
    information_id = Integer.parseInt(intent.getStringExtra("id"));
    getPresenter().netKnowlegeDetail(information_id);
  }

  private void initView() {
    setContentView(R.layout.activity_information_detail);
    unbinder = ButterKnife.bind(this);
    titleBar = (TitleBar) findViewById(R.id.titleBar);
    webView = (WebView) findViewById(R.id.webview);
    LogManager.getLogger().e("url:%s", url);
    webView.loadUrl(url);
    // Returning true after loading the link keeps every navigation inside this WebView instead of
    // handing it to another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    // Only pages opened with the knowledge title get a share button, which shares the page url;
    // all other pages hide the title bar's right drawable.
    if (getResources().getString(R.string.home_label_knowledge).equals(title)) {
      Share share = new Share(this);
      share.setShareConten(url);
      titleBar.setRigntOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          share.showShare();
        }
      });
    } else {
      titleBar.setRightDrawableInvisibility();
    }


    pullToRefreshScrollViewWatch = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollViewWatch);
    pullToRefreshScrollViewWatch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ReboundScrollView>() {

      @Override
      public void onRefresh(PullToRefreshBase<ReboundScrollView> refreshView) {
        // Only the pull-down header reloads the page, and the refresh indicator is cleared at once
        // rather than when the page finishes loading.
        if (refreshView.isHeaderShown()) {
          refreshView.onRefreshComplete();
          webView.reload();
        }
      }
    });
  }

  public void updateData(KnowledgeBean.DataBean bean) {
    // The like flag and both counts arrive as strings. is_click must parse as an integer, where 0
    // means not liked.
    isClick = Integer.parseInt(bean.getIs_click());
    updateThumbsState();
    txtWatch.setText(bean.getRead_num());
    txtThumbs.setText(bean.getClick_num());
  }

  private void updateThumbsState() {
    if (isClick == 0) {
      imgThumbs.setImageResource(R.mipmap.ic_thumbs);
    } else {
      imgThumbs.setImageResource(R.mipmap.ic_thumbs_clicked);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      if (webView != null) {
        // WebView.onPause is called through reflection. On failure the exception is only printed
        // and isOnPause stays false, so the next onResume skips the WebView.
        Method mt = webView.getClass().getMethod("onPause");
        mt.invoke(webView, (Object[]) null);
        isOnPause = true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // The WebView is resumed only after a successful pause, so the first onResume after creation
      // does nothing to it.
      if (isOnPause) {
        if (webView != null) {
          Method mt = webView.getClass().getMethod("onResume");
          mt.invoke(webView, (Object[]) null);
        }
        isOnPause = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (webView != null) {
      // The page is blanked and the WebView is detached from the pull-to-refresh container. It is
      // then stopped and cleared of its chrome client, cache, JavaScript and history before
      // destroy releases it.
      webView.loadUrl("");
    }
    pullToRefreshScrollViewWatch.removeView(webView);
    webView.stopLoading();
    webView.setWebChromeClient(null);
    webView.clearCache(true);
    webView.getSettings().setJavaScriptEnabled(false);
    webView.clearHistory();
    webView.removeAllViews();
    webView.destroy();
  }
}
