/*
 * Exposes two JavaScript-callable methods to a WebView page. One opens a share dialog on the
 * stored view, and the other starts GrowUpDetailActivity from the stored context.
 */
package com.lib.jiabao.event;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lib.jiabao.util.ShareUtils;
import com.lib.jiabao.view.main.mine.GrowUpDetailActivity;

public class AndroidtoJs {
    private Context context;
    private View view;
    private ShareUtils utils;

    public AndroidtoJs(Context context, View view) {
        this.context = context;
        this.view = view;
        utils = new ShareUtils();
    }

    @JavascriptInterface
    public void inviteFriendFun(String shareTitle, String shareUrl, String shareContent, String shareImgUrl) {
        // All four strings come straight from the page and are handed unchanged to
        // ShareUtils.shareAlert.
        utils.shareAlert(context, view, shareTitle, shareUrl, shareContent, shareImgUrl);
    }

    /**
     * 跳转成长值说明
     */
    @JavascriptInterface
    public void jumpToGrowUpDetail() {
        Intent intent = new Intent(context, GrowUpDetailActivity.class);
        context.startActivity(intent);
    }

}
