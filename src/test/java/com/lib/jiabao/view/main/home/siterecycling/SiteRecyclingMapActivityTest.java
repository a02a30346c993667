/*
 * Checks the recycling-site flow reached from the home tab's site card, using HomeUi helpers.
 * Signed in, the card shows the site count and the nearest site, and tapping it opens the map list
 * with seven sites, km distances and a work-time popup. On the map's search screen a partial name
 * finds one site, and an unknown name shows the empty view. A visitor who taps the card is sent to
 * login instead. Both tests call HomeUi.phoneInXihu before opening home.
 */
package com.lib.jiabao.view.main.home.siterecycling;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.login.view.OneKeyLoginActivity;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recycling sites from the home tab's nearby-site card: the map lists the nearest sites; the search finds one by name. */
@RunWith(RobolectricTestRunner.class)
public class SiteRecyclingMapActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void nearestSitesAndSearchByName() throws Exception {
        TestBackend.login("13900000001");
        HomeUi.phoneInXihu();
        MainActivity main = HomeUi.home();
        // The card fills in asynchronously, so the test waits for the count label before reading
        // the site name.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_site_num)).getText().toString().startsWith("附近有"));
        assertEquals("文新花园", ((TextView) main.findViewById(R.id.tvLName)).getText().toString());
        main.findViewById(R.id.rv_site).performClick();
        SiteRecyclingMapActivity map = HomeUi.next(main, SiteRecyclingMapActivity.class);
        RecyclerView sites = map.findViewById(R.id.recyclerView);
        // The map list loads asynchronously, and waiting for the first rows avoids reading a count
        // of zero.
        waitFor(() -> sites.getAdapter().getItemCount() > 0);

        assertEquals("西湖区", ((TextView) map.findViewById(R.id.tv_area)).getText().toString());
        // Exactly seven sites must be listed.
        assertEquals(7, sites.getAdapter().getItemCount());
        assertEquals("文新花园", HomeUi.rowText(sites, 0, R.id.tv_block));
        // The distance shown in the row must end in km.
        assertTrue(HomeUi.rowText(sites, 0, R.id.tv_distance).endsWith("km"));
        sites.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_tip).performClick();
        // The work-time popup is read as the application's latest popup, which is the one iv_tip
        // just opened.
        View workTime = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The label lists all seven days.
        assertEquals("工作时间：周一、二、三、四、五、六、日", ((TextView) workTime.findViewById(R.id.tv_work_time)).getText().toString());

        map.findViewById(R.id.tv_search).performClick();
        SiteSearchActivity search = HomeUi.next(map, SiteSearchActivity.class);
        EditText field = search.findViewById(R.id.edit_search);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        field.setText("金都");
        // The search starts from the keyboard's search action, not from a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        // The partial name matches exactly one site.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("金都花园", HomeUi.rowText(found, 0, R.id.tv_block));

        field.setText("不存在的小区");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match the empty view appears and the list is hidden.
        waitFor(() -> search.findViewById(R.id.rv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_empty).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    @Test
    public void visitorIsSentToLogin() throws Exception {
        HomeUi.phoneInXihu();
        MainActivity main = HomeUi.home();
        // Without a login the card still shows, and the test waits for it before tapping.
        waitFor(() -> main.findViewById(R.id.rv_site).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.rv_site).performClick();
        HomeUi.next(main, OneKeyLoginActivity.class);
    }
}
