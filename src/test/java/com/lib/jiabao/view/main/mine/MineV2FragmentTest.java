/*
 * Tests the mine tab fragment inside MainActivity. It covers the summary figures for a signed-in
 * account, the daily sign-in with its reward dialog, the web pages opened with a shared url token,
 * the navigation entries, and the signed-out behaviour. Each test except the last logs in,
 * optionally seeds backend State, and opens the tab through openMineTab. click taps a view and
 * returns the intent it started; text reads a TextView from the fragment's view.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.login.view.OneKeyLoginActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State;

/** The mine tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MineV2FragmentTest {
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        // Only the backend is started here; login is done per test so that the signed-out test can
        // run without it.
        TestBackend.start();
    }

    /** Green coins, weight, unread messages, member level, community and idle counts of a signed-in user. */
    @Test
    public void summaryShowsTheAccount() {
        TestBackend.login(PHONE);
        // State seeds a bound community and a 10 kg station weighing for this phone. The summary
        // shows these as "文新花园>" and "10.00公斤".
        State.bindBlock(PHONE, "文新花园");
        State.stationWeighs(PHONE, "纸箱", 10);
        MineV2Fragment mine = openMineTab();
        ImageView message = mine.requireView().findViewById(R.id.iv_message);
        // Each field is filled from its own reply, so the wait requires all of them, including the
        // message icon's drawable, before any assertion runs.
        Ui.waitUntil(() -> text(mine, R.id.tv_contribute).endsWith("公斤") && text(mine, R.id.tv_block).startsWith("文新")
                && text(mine, R.id.tv_publish).contains("(") && text(mine, R.id.tv_growth).contains("/")
                && message.getDrawable() != null);

        // The coin figure is compared with ConvertRateUtils.execute applied to "800" rather than
        // with a literal, so it follows whatever conversion that utility does.
        assertEquals(ConvertRateUtils.execute("800"), text(mine, R.id.tv_green_bin));
        assertEquals("10.00公斤", text(mine, R.id.tv_contribute));
        assertEquals("文新花园>", text(mine, R.id.tv_block));
        assertEquals("V1", text(mine, R.id.tv_rank));
        // Growth reads 10 of 100 at V1 here. In dailySignIn there is no weighing, growth starts at
        // 0 and signing in makes it 5.
        assertEquals("成长值10/100", text(mine, R.id.tv_growth));
        assertEquals("我发布的(0)", text(mine, R.id.tv_publish));
        assertEquals("我买到的(0)", text(mine, R.id.tv_buy));
        // getCreatedFromResId shows which mipmap the icon was set from; v2_message_yes is expected
        // because the account has an unread message.
        assertEquals(R.mipmap.v2_message_yes, shadowOf(message.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dailySignIn() {
        TestBackend.login(PHONE);
        MineV2Fragment mine = openMineTab();
        TextView signIn = mine.requireView().findViewById(R.id.tv_sign_in);
        // Waiting for the label "签到" makes sure the click reaches the not-yet-signed state.
        Ui.waitUntil(() -> text(mine, R.id.tv_growth).contains("/") && "签到".equals(signIn.getText().toString()));

        signIn.performClick();
        Ui.waitUntil(() -> "已签到".equals(signIn.getText().toString()));
        // After signing in, the button is disabled, the reward dialog shows "+5" and growth rises
        // to 5 of 100.
        assertFalse(signIn.isEnabled());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) reward.findViewById(R.id.tv_values)).getText().toString());
        assertEquals("成长值5/100", text(mine, R.id.tv_growth));
    }

    /** Member centre, invite and carbon points open their H5 pages with the same url token; about us opens its page; the member centre's rules. */
    @Test
    public void webPagesCarryTheUrlToken() {
        TestBackend.login(PHONE);
        MineV2Fragment mine = openMineTab();
        // The token LiveData in the fragment's view model must hold a value before the web entries
        // are tapped, because their urls embed it.
        Ui.waitUntil(() -> text(mine, R.id.tv_growth).contains("/") && mine.getMViewModel().getTokenData().getValue() != null);
        Ui.settle();
        ShadowActivity main = shadowOf(mine.requireActivity());
        // Settling and then clearing drops anything launched while the tab loaded, so each click
        // returns only the intent its own tap started.
        main.clearNextStartedActivities();

        Intent vip = click(mine, R.id.tv_vip_center);
        assertEquals(WebActivity.class.getName(), vip.getComponent().getClassName());
        // The member-centre url must end in url_token followed by 24 lowercase hex characters. The
        // captured group must then also end the invite and carbon urls.
        Matcher m = Pattern.compile("https://customerh5\\.recycle\\.example/member/#/\\?url_token=([0-9a-f]{24})")
                .matcher(vip.getStringExtra(WebActivity.URL));
        assertTrue(vip.getStringExtra(WebActivity.URL), m.matches());
        String token = m.group(1);
        assertEquals("会员中心", vip.getStringExtra(WebActivity.TITLE));
        assertEquals("等级规则", vip.getStringExtra(WebActivity.TITLE_RIGHT));

        Intent invite = click(mine, R.id.tv_invite);
        assertEquals("邀请好友", invite.getStringExtra(WebActivity.TITLE));
        assertTrue(invite.getStringExtra(WebActivity.URL).endsWith("url_token=" + token));
        Intent carbon = click(mine, R.id.ll_integral);
        assertEquals("碳积分", carbon.getStringExtra(WebActivity.TITLE));
        assertTrue(carbon.getStringExtra(WebActivity.URL).endsWith("url_token=" + token));
        Intent about = click(mine, R.id.tv_about_us);
        assertEquals("http://www.recycle.example/h5/www/aboutus/aboutus.html", about.getStringExtra(WebActivity.URL));
        assertEquals("关于我们", about.getStringExtra(WebActivity.TITLE));

        // the rules page shows the member rule of the member info
        RankRuleActivity rules = Robolectric.buildActivity(RankRuleActivity.class).setup().get();
        // RankRuleActivity is built on its own. Its content waits for the rule text, and the
        // static MainApplication.member_rule must also hold the rule, including the sign-in entry.
        TextView content = rules.findViewById(R.id.tv_content);
        Ui.waitUntil(() -> content.getText().toString().contains("成长值达到对应等级门槛即可升级"));
        assertTrue(MainApplication.member_rule.contains("每日签到"));
    }

    /** Signed in, the menu opens its screens. */
    @Test
    public void entriesOpenTheirScreens() {
        TestBackend.login(PHONE);
        MineV2Fragment mine = openMineTab();
        shadowOf(mine.requireActivity()).clearNextStartedActivities();
        // Each click consumes the next started intent, so the entries are checked strictly one
        // after another.
        assertEquals(MessageCenterActivity.class.getName(), click(mine, R.id.iv_message).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), click(mine, R.id.tv_feed_back).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(mine, R.id.iv_setting).getComponent().getClassName());
        assertEquals(GrowUpDetailActivity.class.getName(), click(mine, R.id.tv_growth).getComponent().getClassName());
        assertEquals(MineDataActivity.class.getName(), click(mine, R.id.iv_login_head).getComponent().getClassName());
        Intent addresses = click(mine, R.id.tv_large_address);
        assertEquals(AddressManageActivity.class.getName(), addresses.getComponent().getClassName());
        // The address entry passes origin "1"; AddressTest uses the same value for plain
        // management and "2" for choosing an address.
        assertEquals("1", addresses.getStringExtra("origin"));
    }

    /** Signed out: no figures, and a gated entry opens the login instead; settings stay open. */
    @Test
    public void signedOutEntriesAskForLogin() {
        // No login in this test; the coin figure shows "-".
        MineV2Fragment mine = openMineTab();
        Ui.settle();
        assertEquals("-", text(mine, R.id.tv_green_bin));
        shadowOf(mine.requireActivity()).clearNextStartedActivities();
        // A gated entry such as feedback starts OneKeyLoginActivity instead, while the signed-out
        // settings entry still opens SettingActivity.
        assertEquals(OneKeyLoginActivity.class.getName(), click(mine, R.id.tv_feed_back).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(mine, R.id.tv_no_login_set).getComponent().getClassName());
    }

    private static MineV2Fragment openMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bgaBtnMine).performClick();
        // Idling lets the tab switch's fragment work finish before the fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineV2Fragment) {
                return (MineV2Fragment) f;
            }
        }
        // Reached only when no MineV2Fragment is attached, so the test fails with a clear reason.
        throw new AssertionError("no mine tab");
    }

    private static Intent click(MineV2Fragment mine, int id) {
        mine.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(mine.requireActivity()).getNextStartedActivity();
        // Null means the tap started nothing; failing here gives a clearer message than a null
        // pointer in the caller.
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        return next;
    }

    private static String text(MineV2Fragment mine, int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }
}
