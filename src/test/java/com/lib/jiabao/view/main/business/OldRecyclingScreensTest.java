package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.collection.CollectionPointActivity;
import com.lib.jiabao.view.main.home.choose_address.SetVillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


/**
 * The old recycling screens, by their Intents (only the old home screens open them): the user's station and its
 * collector, choosing the recycling block, nearby collection points and exchange points.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRecyclingScreensTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void stationOfTheUsersBlockAndChoosingAnotherBlock() throws Exception {
        TestBackend.login("13900000001");
        RecycleActivity recycle = Robolectric.buildActivity(RecycleActivity.class).setup().get();
        TextView point = recycle.findViewById(R.id.recycle_point);
        waitFor(() -> point.getText().toString().startsWith("回收点："));
        assertEquals("回收点：文新花园回收站", point.getText().toString());
        assertTrue(((TextView) recycle.findViewById(R.id.recycle_linkman)).getText().toString().startsWith("联系人："));

        recycle.findViewById(R.id.recycle_code).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(recycle).getNextStartedActivityForResult();
        assertEquals(3, asked.requestCode);
        SetVillageActivity village = Robolectric.buildActivity(SetVillageActivity.class, asked.intent).setup().get();
        PullToRefreshListView list = village.findViewById(R.id.pullRefreshListViewResult);
        ListAdapter blocks = list.getRefreshableView().getAdapter();
        waitFor(() -> blocks.getCount() == 8);
        View row = blocks.getView(4, null, new FrameLayout(village));
        assertEquals("翠苑一区", ((TextView) row.findViewById(R.id.txtName)).getText().toString());

        row.findViewById(R.id.llayoutAddress).performClick();
        waitFor(village::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(village).getResultCode());
        assertEquals("翠苑一区", shadowOf(village).getResultIntent().getStringExtra("BLOCK_NAME"));
    }

    @Test
    public void nearbyCollectionPointsAndExchangePoints() throws Exception {
        TestBackend.login("13900000001");
        MainApplication.sharedInstance().mLatitude = 30.2891;
        MainApplication.sharedInstance().mLongitude = 120.1102;
        CollectionPointActivity points = Robolectric.buildActivity(CollectionPointActivity.class).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("文新花园回收站", HomeUi.rowText(list, 0, R.id.tv_nearby_mall_name));
        assertTrue(HomeUi.rowText(list, 0, R.id.tv_nearby_mall_distance).matches(" 约[0-9.]+km"));

        NearbyMallPointActivity malls = Robolectric.buildActivity(NearbyMallPointActivity.class).setup().get();
        RecyclerView mallList = malls.findViewById(R.id.recyclerView);
        waitFor(() -> mallList.getAdapter().getItemCount() > 0);
        assertEquals(2, mallList.getAdapter().getItemCount());
        assertEquals("绿色兑换超市(文新店)", HomeUi.rowText(mallList, 0, R.id.tv_nearby_mall_name));
    }
}
