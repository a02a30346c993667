/*
 * Tests the idle-market tab by hosting AsideFragment alone in a plain AppCompatActivity. setUp
 * seeds two goods from SELLER priced 3000 and 800, and tearDown closes what IdleTests opened.
 * Every test first calls openTab, which adds the fragment and waits until both goods are listed.
 * The tests cover the banner count, price sorting, a location change posted on LiveDataBus, login
 * gating of publishing, and opening a good's detail. names() reads the adapter's data rather than
 * the row views.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.search.core.PoiInfo;
import com.calnevik.modulebase.bus.LiveDataBus;
import com.lanlatro.httplib.model.aside.AsideListResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mall.adapter.AsideListAdapter;
import com.lib.jiabao.view.main.mall.viewmodel.AsideLocationResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Browsing the idle market tab: banners, goods list, sort tabs, location; publishing waits for a login. */
@RunWith(RobolectricTestRunner.class)
public class AsideBrowseTest {

    private AppCompatActivity host;
    private View root;

    @Before
    public void setUp() {
        IdleTests.begin();
        State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        State.idleGoodOnSale(SELLER, "旧书桌", 800);
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    private void openTab() {
        host = IdleTests.start(AppCompatActivity.class, new Intent());
        // commitNow adds the fragment at once, so its views exist for the lookups that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AsideFragment()).commitNow();
        root = host.findViewById(android.R.id.content);
        waitFor("goods list", () -> names().size() == 2);
    }

    private List<String> names() {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // A hidden list or a missing adapter yields an empty list, and waitFor keeps polling until
        // the goods load.
        if (rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
            for (Object o : ((AsideListAdapter) rv.getAdapter()).getData()) {
                out.add(((AsideListResponse.ListBean) o).getGoods_name());
            }
        }
        return out;
    }

    @Test
    public void tabShowsBannersAndGoodsSortedByTheChosenTab() {
        openTab();
        ViewGroup banner = root.findViewById(R.id.banner_activity);
        ViewPager pager = null;
        // The banner's ViewPager is found among its direct children; if there were several, the
        // last one would win.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banner.getChildAt(i);
            }
        }
        // The lambda needs an effectively final copy of the pager.
        ViewPager bannerPager = pager;
        waitFor("aside banner", () -> bannerPager.getAdapter() != null && bannerPager.getAdapter().getCount() == 3);

        // The first tap sorts by price ascending, so the 800 desk comes before the 3000 bicycle;
        // the second tap reverses the order.
        root.findViewById(R.id.ll_price).performClick();
        waitFor("price up", () -> names().equals(List.of("旧书桌", "儿童自行车")));
        root.findViewById(R.id.ll_price).performClick();
        waitFor("price down", () -> names().equals(List.of("儿童自行车", "旧书桌")));
    }

    @Test
    public void aNewLocationRelabelsTheTabAndReloadsFromThere() {
        openTab();
        PoiInfo poi = new PoiInfo();
        poi.name = "文新花园";
        List<PoiInfo> pois = new ArrayList<>();
        pois.add(poi);
        // The location is posted on the aside_location channel, as the location picker result
        // would be.
        LiveDataBus.get().with("aside_location").postValue(
                new AsideLocationResponse("浙江省", "杭州市", "西湖区", 30.2891, 120.1102, pois));
        // The label then shows the name of the first POI.
        waitFor("location label", () -> IdleTests.text(root, R.id.tv_location).equals("文新花园"));
        // The first good's distance unit becoming "m" shows the list was fetched again from the
        // new point, not just relabelled.
        waitFor("reloaded list", () -> names().size() == 2 && "m".equals(((AsideListResponse.ListBean) ((AsideListAdapter)
                ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter()).getData().get(0)).getDistance_unit()));

        root.findViewById(R.id.tv_location).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AsideLocationActivity.class.getName(), next.getComponent().getClassName());
        // The tab passes its current area and the POI list on to the location screen.
        assertEquals("西湖区", next.getStringExtra("area"));
        assertEquals(1, ((List<?>) next.getSerializableExtra("poiList")).size());
    }

    @Test
    public void publishWaitsForALogin() {
        openTab();
        root.findViewById(R.id.tv_publish).performClick();
        // Without a login, publishing opens the one-key login screen.
        assertEquals("com.lib.jiabao.view.login.view.OneKeyLoginActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Signing in mid-test is enough, because the next tap on the same fragment checks the
        // login again.
        TestBackend.login(BUYER);
        root.findViewById(R.id.tv_publish).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishAsideActivity.class.getName(), next.getComponent().getClassName());
        // The publish screen receives a goodsId extra.
        assertTrue(next.hasExtra("goodsId"));
    }

    @Test
    public void tappingAGoodOpensItsDetail() {
        openTab();
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        AsideListAdapter adapter = (AsideListAdapter) rv.getAdapter();
        // The id is read from the data before the tap, so it can be compared with the extra.
        String id = ((AsideListResponse.ListBean) adapter.getData().get(0)).getGoods_id();
        // getChildAt needs laid-out rows, and they appear only after a layout pass.
        waitFor("rows laid out", () -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AsideDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("goods_id"));
    }
}
