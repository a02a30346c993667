/*
 * Tests of the market's location picker, opened as the market tab opens it: a list of nearby
 * points plus province, city and area as extras. One test clicks a nearby point and catches the
 * AreaResponse the screen posts on the "selectLocation" channel of LiveDataBus. Another grants the
 * location permissions and follows the area label to LocationActivity. A third opens with no
 * points and checks the retry state. IdleTests.begin empties the bus first, so no value left by an
 * earlier test waits on the channel.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.calnevik.modulebase.bus.LiveDataBus;
import com.lanlatro.httplib.model.AreaResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.location.LocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Choosing the market's location: a nearby point, or another area; without a fix the screen offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class AsideLocationTest {

    @Before
    public void setUp() {
        IdleTests.begin();
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    /** Opens the screen as the market tab does, with the points near its last fix. */
    private static AsideLocationActivity open(PoiInfo... near) {
        // The varargs are copied into an ArrayList, which putExtra takes as a serializable list;
        // with no arguments the list is empty.
        ArrayList<PoiInfo> pois = new ArrayList<>(List.of(near));
        return IdleTests.start(AsideLocationActivity.class, new Intent().putExtra("poiList", pois)
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("area", "西湖区"));
    }

    private static PoiInfo poi(String name, double lat, double lng) {
        PoiInfo p = new PoiInfo();
        p.name = name;
        // The address is derived from the name, so "文新花园" gets "文新花园路1号".
        p.address = name + "路1号";
        // LatLng takes latitude first, then longitude, in the same order as this method's
        // parameters.
        p.location = new LatLng(lat, lng);
        return p;
    }

    @Test
    public void aNearbyPointBecomesTheMarketsLocation() {
        AsideLocationActivity a = open(poi("文新花园", 30.2891, 120.1102), poi("金都花园", 30.2870, 120.1125));
        assertEquals("西湖区", text(a, R.id.tv_area));
        // The first point given becomes the current point shown at the top.
        assertEquals("文新花园", text(a, R.id.tv_current_point));
        RecyclerView near = a.findViewById(R.id.recyclerView);
        // The list also holds the first point, so child 1 is "金都花园".
        waitFor("nearby points", () -> near.getChildCount() == 2);
        assertEquals("金都花园", text(near.getChildAt(1), R.id.tv_name));

        List<AreaResponse> chosen = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the observer is removed by hand in the
        // finally block.
        Observer<Object> o = v -> chosen.add((AreaResponse) v);
        LiveDataBus.get().with("selectLocation").observeForever(o);
        chosen.clear(); // the bus hands a new forever-observer its last value
        try {
            near.getChildAt(1).performClick();
            // waitFor runs the main looper, which is what delivers the posted value to the
            // observer.
            waitFor("choice posted", () -> chosen.size() == 1);
        } finally {
            LiveDataBus.get().with("selectLocation").removeObserver(o);
        }
        // The latitude comes back as a string; the double 30.2870 prints as "30.287".
        assertEquals("30.287", chosen.get(0).getLat());
        assertEquals("120.1125", chosen.get(0).getLng());
        // The name posted is the area from the extras, not the name of the point clicked.
        assertEquals("西湖区", chosen.get(0).getName());
        // Choosing a point also closes the picker.
        assertTrue(a.isFinishing());
    }

    @Test
    public void anotherAreaIsChosenOnTheAreaScreen() {
        // Granting both permissions first keeps the area click from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AsideLocationActivity a = open(poi("文新花园", 30.2891, 120.1102));
        a.findViewById(R.id.tv_area).performClick();
        // peek leaves the intent in place, so getNextStartedActivity can still read it on the next
        // line.
        waitFor("area screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LocationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAFixTheScreenOffersARetry() {
        // With no points there is no current point, and the screen offers the retry label instead
        // of the re-locate one.
        AsideLocationActivity a = open();
        assertEquals("定位失败，点击", text(a, R.id.tv_current_point));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_retry_location).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_again_location).getVisibility());
    }
}
