/*
 * Opens the older recycling screens directly by Intent against the test backend: the station for
 * the user's block with its contact person, choosing another block and getting back a QR code, the
 * nearby collection and exchange points, and the exchange points as a fragment showing the user's
 * green coins. One account has a block and another has none, so the last test sees the prompt to
 * choose one. The green-coin rate is set through ConvertRateUtils during a test and put back to 1
 * in tearDown. Asynchronous loads are waited for with HomeUi.waitFor, and rows are read with
 * HomeUi.rowText.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.collection.CollectionPointActivity;
import com.lib.jiabao.view.main.home.choose_address.SetVillageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The old recycling screens, by their Intents (only the old home screens open them): the user's station and its
 * collector, choosing the recycling block, nearby collection points and exchange points (activity and fragment).
 */
@RunWith(RobolectricTestRunner.class)
public class OldRecyclingScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // The rate is set through a static method, so it is restored after each test and no value
        // carries into later tests.
        ConvertRateUtils.setRate(1f);
    }

    @Test
    public void stationOfTheUsersBlockAndChoosingAnotherBlock() throws Exception {
        // This account has a block, so its station and contact load; the account in the last test
        // has none.
        TestBackend.login("13900000001");
        RecycleActivity recycle = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        TextView point = recycle.findViewById(R.id.recycle_point);
        waitFor(() -> point.getText().toString().startsWith("回收点："));
        assertEquals("回收点：文新花园回收站", point.getText().toString());
        assertTrue(((TextView) recycle.findViewById(R.id.recycle_linkman)).getText().toString().startsWith("联系人："));

        recycle.findViewById(R.id.recycle_code).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(recycle).getNextStartedActivityForResult();
        // The block picker is asked for with request code 3, the same code passed back to
        // onActivityResult below.
        assertEquals(3, asked.requestCode);
        SetVillageActivity village = Robolectric.buildActivity(SetVillageActivity.class, asked.intent).setup().get();
        PullToRefreshListView list = village.findViewById(R.id.pullRefreshListViewResult);
        ListAdapter blocks = list.getRefreshableView().getAdapter();
        waitFor(() -> blocks.getCount() == 9); // the pull header and the 8 blocks
        // Worked: adapter position 4 is the fourth block, because position 0 is the pull header.
        View row = blocks.getView(4, null, new FrameLayout(village));
        assertEquals("翠苑一区", ((TextView) row.findViewById(R.id.txtName)).getText().toString());

        // Tapping the address area of a row finishes the picker with RESULT_OK and the block's
        // name under BLOCK_NAME.
        row.findViewById(R.id.llayoutAddress).performClick();
        waitFor(village::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(village).getResultCode());
        assertEquals("翠苑一区", shadowOf(village).getResultIntent().getStringExtra("BLOCK_NAME"));

        // back on the station screen, the account's QR code
        recycle.onActivityResult(3, Activity.RESULT_OK, shadowOf(village).getResultIntent());
        // The dialog is read straight after the direct onActivityResult call with no wait, so
        // handling the result opens it and sets its image at once.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        assertNotNull(((ImageView) qr.findViewById(R.id.imgCode)).getDrawable());
    }

    @Test
    public void nearbyCollectionPointsAndExchangePoints() throws Exception {
        TestBackend.login("13900000001");
        // The location is set on the shared MainApplication before the screens open, because the
        // distance text is worked out from it.
        MainApplication.sharedInstance().mLatitude = 30.2891;
        MainApplication.sharedInstance().mLongitude = 120.1102;
        CollectionPointActivity points = Robolectric.buildActivity(CollectionPointActivity.class).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("文新花园回收站", HomeUi.rowText(list, 0, R.id.tv_nearby_mall_name));
        // Each distance reads as a leading space, the marker 约, a decimal number and km.
        assertTrue(HomeUi.rowText(list, 0, R.id.tv_nearby_mall_distance).matches(" 约[0-9.]+km"));

        NearbyMallPointActivity malls = Robolectric.buildActivity(NearbyMallPointActivity.class).setup().get();
        RecyclerView mallList = malls.findViewById(R.id.recyclerView);
        waitFor(() -> mallList.getAdapter().getItemCount() > 0);
        assertEquals(2, mallList.getAdapter().getItemCount());
        assertEquals("绿色兑换超市(文新店)", HomeUi.rowText(mallList, 0, R.id.tv_nearby_mall_name));

        // the fragment form adds the user's green coins, at the rate the app fetches at its start
        ConvertRateUtils.setRate(1);
        // A bare FragmentActivity hosts the fragment and is given the app theme before the
        // fragment inflates its views.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        NearbyMallPointFragment fragment = new NearbyMallPointFragment();
        // commitNow attaches the fragment synchronously, so getView() is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView fragmentList = fragment.getView().findViewById(R.id.recyclerView);
        TextView coins = fragment.getView().findViewById(R.id.tv_green_money);
        waitFor(() -> fragmentList.getAdapter().getItemCount() == 2 && coins.getText().length() > 0);
        assertEquals("绿色兑换超市(文新店)", HomeUi.rowText(fragmentList, 0, R.id.tv_nearby_mall_name));
        // setRate(1) above fixes the rate this text depends on, so 660.0 stays the expected value
        // whatever an earlier test set.
        assertEquals("660.0", coins.getText().toString());
    }

    /** A user who has not chosen a block yet is told to choose one; the station fields stay empty. */
    @Test
    public void userWithoutBlockIsAskedToChooseOne() throws Exception {
        TestBackend.login("13800138000");
        RecycleActivity recycle = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        // The toast is the only visible sign; the station fields stay empty, as the next assertion
        // checks.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先选择回收小区", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) recycle.findViewById(R.id.recycle_point)).getText().toString());
    }
}
