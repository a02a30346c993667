/*
 * Hosts the points mall in a WebView. When the view is ready it asks the presenter for an
 * auto-login, and initData either loads the returned address or shows an empty view. The WebView
 * comes from the layout, is configured once, and is destroyed and nulled in onDestroyView, so a
 * reply that arrives afterwards is ignored.
 */
package com.lib.jiabao.view.main.mall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.company.MallBean;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mall.MallPresenter;
import com.lib.jiabao.view.base.BaseFragment;

/**
 * 积分商城（兑吧）：免登录接口返回商城地址后在页面里打开
 */
@RequiresPresenter(MallPresenter.class)
public class MallFragment extends BaseFragment<MallPresenter> {

    private WebView webView;
    private View emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        webView = view.findViewById(R.id.mall_web);
        emptyView = view.findViewById(R.id.mall_empty);
        initWebView();
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // Pages that use scripts or DOM storage need these two switches to work inside this view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //商城内的页面都在这里打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is requested in onViewCreated, after onCreateView has built and configured the
        // WebView, so the reply has a view to load into.
        getPresenter().creditAutoLogin();
    }

    /**
     * 免登录地址
     */
    public void initData(MallBean mallBean) {
        if (webView == null) {
            return;
        }
        // A missing data object and an empty url both lead to the empty view; any page loaded
        // earlier stays behind it.
        String url = mallBean.getData() == null ? null : mallBean.getData().getUrl();
        if (TextUtils.isEmpty(url)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // destroy releases the WebView, and nulling the field makes the guard in initData drop
            // late replies.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
