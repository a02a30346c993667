/*
 * Exercises WebActivity opened by an intent with a url, a title and the status-bar flag. A plain
 * url loads as given. An empty url, for a signed-in user, loads the mall with the user's
 * url_token, which only appears after a request, so that test polls with await. The bridge test
 * builds AndroidtoJs on the activity's WebView and calls its methods directly: the share panel
 * fails while no WeChat package is installed and succeeds once one is, and jumpToGrowUpDetail
 * starts GrowUpDetailActivity.
 */
package com.lib.jiabao.modules.home;

import static com.lib.jiabao.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.event.AndroidtoJs;
import com.lib.jiabao.view.main.mine.GrowUpDetailActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web container: a page by its url, the mall by an empty url, the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Before
    public void setUp() {
        // A fresh backend and fresh singletons for each test.
        TestBackend.start();
    }

    @Test
    public void opensThePageOfItsUrlUnderItsTitle() {
        WebActivity web = open("https://h5.app-host.example/activity/green-gift", "绿色回收");
        assertEquals("绿色回收", ((TextView) web.findViewById(R.id.title_name)).getText().toString());
        // The WebView holds the url from the intent unchanged.
        assertEquals("https://h5.app-host.example/activity/green-gift", page(web).getUrl());
    }

    @Test
    public void emptyUrl_opensTheMallWithTheUsersUrlToken() {
        // The token in the mall url belongs to the signed-in user, so the test logs in before
        // opening.
        TestBackend.login("13800138000");
        WebActivity web = open("", "优选商城");
        // The mall url is set only after an answer from the backend, so getUrl is null until then.
        await(() -> page(web).getUrl() != null);
        // The url itself is the failure message, so a mismatch shows what was actually loaded.
        assertTrue(page(web).getUrl(), page(web).getUrl().matches("https?://.*/mall/index\\?url_token=\\w+"));
    }

    @Test
    public void pageInvitesFriends_shareFailsWithoutWechatAndGoesOutWithIt() {
        WebActivity web = open("https://h5.app-host.example/invite", "邀请好友");
        // The bridge is called from Java here, the same calls the page's JS would make.
        AndroidtoJs bridge = new AndroidtoJs(web, page(web));
        bridge.inviteFriendFun("家宝兔", "https://h5.app-host.example/invite?code=8", "一起来回收", "https://h5.app-host.example/logo.png");
        // idle lets the panel the bridge posted appear.
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        View content = panel.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 1080, content.getMeasuredHeight());
        RecyclerView channels = content.findViewById(R.id.recyclerview_share_cannel);
        assertEquals(3, channels.getAdapter().getItemCount());
        ViewGroup wechat = (ViewGroup) channels.getChildAt(0);
        assertEquals("微信好友", ((TextView) wechat.findViewById(R.id.tv_share)).getText().toString());

        // No WeChat package is installed yet, so this share fails.
        wechat.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        // Once com.tencent.mm is installed, the second channel's share reports success.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechatApp);
        channels.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        bridge.jumpToGrowUpDetail();
        // getNextStartedActivity is read right after the call, with no idle, so the bridge starts
        // the screen synchronously.
        assertEquals(GrowUpDetailActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    private static WebActivity open(String url, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.URL, url).putExtra(WebActivity.TITLE, title).putExtra(WebActivity.STATE_BAR, true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // idle runs the loading work the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static WebView page(WebActivity web) {
        // The page's WebView carries the id tvContent.
        return web.findViewById(R.id.tvContent);
    }
}
