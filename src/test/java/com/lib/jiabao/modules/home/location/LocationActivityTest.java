/*
 * Checks the area picker reached from the home tab, against the test backend started before each
 * test. The first test taps the area label and waits for the district list. It registers the
 * picked district with the geocoder, taps that district, and checks that the picker finishes and
 * the home label, the shared area response and the count line all switch to it. The second test
 * grants location permission and enables GPS but delivers no fix, so the stored position must stay
 * at zero.
 */
package com.lib.jiabao.modules.home.location;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick the area from the home tab: the service districts are listed; a tap sets the home area and reloads it. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void pickedDistrictBecomesTheHomeArea() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.tvArea).performClick();
        LocationActivity location = HomeUi.next(main, LocationActivity.class);
        RecyclerView list = location.findViewById(R.id.recyclerView);
        // The adapter is attached asynchronously, so the wait checks that it exists and that all
        // four districts have arrived; index 1 is then the second row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("拱墅区", HomeUi.rowText(list, 1, R.id.tv_city));

        // The geocoder must know the province, city and district before the tap, because the home
        // reload that follows the pick looks the area up.
        HomeUi.geocoderKnows("浙江省", "杭州市", "拱墅区");
        HomeUi.clickItem(list, 1);
        TextView count = main.findViewById(R.id.recycleCount);
        // Waiting for the count line to change, not just for the picker to close, ensures the home
        // area has reloaded before the assertions run.
        waitFor(() -> count.getText().toString().startsWith("拱墅区"));

        assertTrue(location.isFinishing());
        assertEquals("拱墅区", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("拱墅区", MainActivity.Companion.getAreaResponse().getName());
        assertTrue(count.getText().toString().startsWith("拱墅区用户已经进行"));
    }

    @Test
    public void failedFixLeavesThePositionUnset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildActivity(LocationActivity.class).setup();
        HomeUi.settle();
        // Zero is the fields' untouched default, so an exact match with a 0.0 delta shows no
        // location callback wrote them.
        assertEquals(0.0, MainApplication.sharedInstance().mLatitude, 0.0);
        assertEquals(0.0, MainApplication.sharedInstance().mLongitude, 0.0);
    }
}
