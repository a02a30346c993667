/*
 * Drives SplashActivity under Robolectric through each way a launch can go: the first-start
 * privacy dialog (disagree finishes, agree leads to the guide and then the main screen), a
 * returning logged-in user who sees the advert and gets a usage-log token, and deep links routed
 * by their url query parameter. setUp restarts the test backend and keeps the Application, whose
 * shadow holds activities started outside the splash. returningUser seeds the two stored flags
 * that make the splash skip both the dialog and the guide, so it must run before the activity is
 * built. Results from the network are waited for with TestBackend.await, while routing and dialogs
 * are flushed by idling the main looper.
 */
package com.lib.jiabao.view.login.view;

import static com.lib.jiabao.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlatro.httplib.UserLocalData;
import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.constans.GlobalEnv;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.guide.GuideActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.order.large.LargeOrderDetailsActivity;

import backend.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start chain from the launcher: privacy consent, guide, advert, deep links. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Used for UserLocalData and for the application-wide started-activity queue, which receives
     * the intents that routing starts from the application context.
     */
    private Application app;

    @Before
    public void setUp() {
        // Restarted before every test so that accounts, tokens and published state do not leak
        // between tests; it must run before any activity is built, because the splash sends
        // requests during setup.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStart_disagreeClosesTheApp() {
        // setup() runs create, start and resume, and that is when the privacy dialog opens, since
        // no agreement has been stored yet.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.txtContent)).getText().toString().contains("《隐私政策》"));

        privacy.findViewById(R.id.btnDisagree).performClick();

        // Together these prove that a refusal finishes the splash, leaves the consent flag false
        // and starts nothing, so the app neither moves on nor records consent.
        assertTrue(splash.isFinishing());
        assertFalse(UserLocalData.getInstance(app).isAgree());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void firstStart_agreeGoesToGuideThenMain() {
        ConvertRateUtils.setRate(100f);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree).performClick();

        assertTrue(UserLocalData.getInstance(app).isAgree());
        // The guide is started from the splash itself, so it is read from the splash's shadow, and
        // that same intent builds the GuideActivity below, giving the guide exactly what the
        // splash passed.
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the green-coin rate comes from the stand-in on the way
        await(() -> ConvertRateUtils.getRate() == 100f);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The start button stays hidden until the last page shows; with four pages, for example,
        // setCurrentItem(3) is the step that makes it visible.
        assertEquals(View.GONE, guide.findViewById(R.id.ll_start).getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        View start = guide.findViewById(R.id.ll_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Leaving the guide stores the same flag that returningUser sets, so later starts go past
        // the guide.
        assertTrue(SharedPreferenceHelper.getBoolean("is_open_guide_page"));
    }

    @Test
    public void loggedInStart_showsTheAdvertWithSkipAndItsPage() {
        // Both stored flags must be set before the splash is built, or the privacy dialog would
        // show instead of the advert.
        returningUser();
        TestBackend.login("13800138000");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.skipTv);
        // The skip label appears only once the advert request has returned, so the test waits for
        // it instead of checking straight after setup.
        await(() -> skip.getVisibility() == View.VISIBLE);
        assertTrue(skip.getText().toString().endsWith("跳过"));

        // A tap on the advert image opens WebActivity with the advert's title and a url ending in
        // its page path.
        splash.findViewById(R.id.logoIv).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("绿色回收 换好礼", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/activity/green-gift"));

        // A second splash in the same test checks the other way out: skip starts MainActivity
        // directly and finishes the splash.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skipAgain = again.findViewById(R.id.skipTv);
        await(() -> skipAgain.getVisibility() == View.VISIBLE);
        skipAgain.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void loggedInStart_getsTheUsageLogToken_homeTapsAreLogged() throws Exception {
        returningUser();
        TestBackend.login("13800138000");
        // Clearing the global token first makes the await below prove that this start fetched a
        // token, rather than one left over from login.
        GlobalEnv.setToken(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> GlobalEnv.getToken() != null);

        // The home screen's top-right icon tap must reach this account's usage log on the server
        // under the key icon1, which relies on the token the splash fetched.
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.ivNewsRightTop).performClick();
        await(() -> State.usageLog("13800138000").contains("icon1"));
    }

    @Test
    public void deepLink_opensThePageOfItsRoute_unknownRouteOpensNothing() {
        returningUser();
        // The url parameter selects the route; function and serial travel on to the target screen.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("jiabao://open?url=/com/lib/allavik/largeOrderDetail&function=detail&serial=L20260001"));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // Routing runs in a task posted to the main looper, so the looper is idled before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Routed screens are started from the application context, so the intent is in the
        // application's shadow, not the splash's.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LargeOrderDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // This route opens the detail screen with page_num 2 and copies the serial into the static
        // GlobalEnv.serial.
        assertEquals(2, opened.getIntExtra("page_num", 0));
        assertEquals("L20260001", GlobalEnv.serial);

        // A path with no matching route: after idling nothing is started, so an unknown route
        // opens no default screen.
        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("jiabao://open?url=/com/lib/allavik/nowhere"));
        Robolectric.buildActivity(SplashActivity.class, unknown).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A user who agreed to the terms and saw the guide on an earlier start. */
    private void returningUser() {
        // Each flag is stored through the same helper the app reads at start: consent in
        // UserLocalData, the guide having been seen in SharedPreferenceHelper.
        UserLocalData.getInstance(app).setIsAgree(true);
        SharedPreferenceHelper.saveBoolean("is_open_guide_page", true);
    }
}
