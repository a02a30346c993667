/*
 * Drives the main screen under Robolectric against the test backend, which is started before every
 * test. Each test builds a new MainActivity and works its views. The tab buttons move the
 * NoScrollViewPager, and pageOf asks the pager's adapter for the page now shown. Back presses go
 * through pressBack, which runs pending main-looper work so that the exit dialog is already
 * showing. The version check runs when the activity starts, so settle or await gives the backend's
 * reply time to arrive before the tests look for the update dialog. For the newer-version case,
 * the version must be published before the activity is built.
 */
package com.lib.jiabao.view.main;

import static com.lib.jiabao.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeFragment;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.ui.NoScrollViewPager;
import com.lib.jiabao.view.main.mall.AsideFragment;
import com.lib.jiabao.view.main.mine.MineV2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;

/** The main screen: its tabs, the mall button, the exit dialog and the update check on start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every built activity sends its start requests to this backend, and the update tests rely
        // on its version reply.
        TestBackend.start();
    }

    @Test
    public void tabsShowTheirPages_mallButtonOpensTheWebMall() {
        // setup() runs create, start and resume, so the pager and its first page exist before
        // anything is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pageOf(main, pager) instanceof HomeFragment);

        main.findViewById(R.id.bgaBtnAside).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pageOf(main, pager) instanceof AsideFragment);

        // the mine button asks for page 3 of three: the pager shows the last page, the mine page
        main.findViewById(R.id.bgaBtnMine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pageOf(main, pager) instanceof MineV2Fragment);

        main.findViewById(R.id.bgaBtnHome).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.bgaBtnShop).performClick();
        // getNextStartedActivity pops the intent from the shadow's queue, so this start can be
        // read only once.
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("", mall.getStringExtra(WebActivity.URL));
        assertEquals("优选商城", mall.getStringExtra(WebActivity.TITLE));
        // The shop button starts another activity and does not move the pager, which stays on the
        // home page.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backKeyAsksBeforeClosingTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After pressBack returns, the looper has been idled, so the exit dialog is the latest
        // one.
        pressBack(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出", ((TextView) exit.findViewById(R.id.tv_desc)).getText().toString());

        // Cancel hides the dialog and keeps the activity. The next back press builds a new dialog,
        // which is why getLatestDialog is read again before confirm.
        exit.findViewById(R.id.tv_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        pressBack(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(main.isFinishing());

        // back pressed while the pager has made no pages yet
        MainActivity starting = Robolectric.buildActivity(MainActivity.class).create().get();
        pressBack(starting);
        assertEquals("是否确认退出", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void sameVersionOnTheServer_noUpdateOffered() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives the version request time to come back before the dialog check, so an update dialog
        // that arrives late would still be caught.
        settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // The test passes when there is no dialog at all, or when the latest dialog has no
        // update_version view, so an unrelated dialog does not fail it.
        assertTrue(latest == null || latest.findViewById(R.id.update_version) == null);
    }

    @Test
    public void newerVersion_offersTheUpdateAndDownloadsIt() {
        // Published before the activity is built, so the check on start sees a version newer than
        // the app's.
        State.publishVersion(663, "6.6.3", "新增闲置市场", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls until the latest dialog is the update dialog, recognised by its update_version
        // view.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_version) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("6.6.3", ((TextView) update.findViewById(R.id.update_version)).getText().toString());
        assertEquals("新增闲置市场", ((TextView) update.findViewById(R.id.update_info)).getText().toString());

        update.findViewById(R.id.update_confirm).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // The confirm click queued exactly one request with the DownloadManager, and its uri is
        // checked next.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals("https://downloads.example/app/jiabao-6.6.3.apk", shadowOf(request).getUri().toString());
        assertFalse(update.isShowing());
    }

    private static void pressBack(MainActivity main) {
        // Sends a whole key press, down then up, and then runs the main looper so that the work
        // the press posts, such as showing the dialog, is done.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object pageOf(MainActivity main, NoScrollViewPager pager) {
        // Returns the adapter's item at the pager's current position. The tests only check its
        // type.
        return ((MainFragmentAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    /** Lets the start's requests come back. */
    private static void settle() {
        // Twenty rounds of 10 ms looper time plus a 50 ms real sleep give about 200 ms of
        // simulated time and about a second of wall time for background replies to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
