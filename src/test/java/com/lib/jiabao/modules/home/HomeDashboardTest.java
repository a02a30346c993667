/*
 * Robolectric tests of MainActivity's home tab against TestBackend, with HomeUi faking the phone's
 * position and the geocoder. Each test opens the home screen, uses waitFor until the
 * asynchronously loaded parts are shown, and then asserts on the views. The first test also writes
 * the view model's loaded data to an ObjectOutputStream. The other two cover an area with no
 * weigh-ins and a visitor who has neither logged in nor given a position.
 */
package com.lib.jiabao.modules.home;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.viewmodels.HomeViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** The home tab: area from the phone's position, weather, unread dot, recent-orders ticker, nearby site, banners, goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Before
    public void setUp() {
        // The backend is started before each test, so each test sets up its own login and
        // position.
        TestBackend.start();
    }

    @Test
    public void dashboardShowsAreaWeatherUnreadTickerSiteBannersAndGoods() throws Exception {
        // Only this test logs in. The visitor test without a login expects the unread dot to be
        // gone.
        TestBackend.login("13900000001");
        HomeUi.phoneInXihu();
        MainActivity main = HomeUi.home();
        TextView weather = main.findViewById(R.id.tvWeather);
        RecyclerView goods = main.findViewById(R.id.goodsRecyclerView);
        // The condition covers every asynchronously filled part, so none of the assertions below
        // can run before its answer has been shown.
        waitFor(() -> "多云22℃".equals(weather.getText().toString()) && goods.getAdapter() != null
                && ((TextView) main.findViewById(R.id.tv_site_num)).getText().toString().startsWith("附近有")
                && ((TextView) main.findViewById(R.id.recycleCount)).getText().toString().startsWith("西湖区")
                && main.findViewById(R.id.ivDot).getVisibility() == View.VISIBLE);

        assertEquals("西湖区", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("多云22℃", weather.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivDot).getVisibility());
        assertTrue(((RecyclerView) main.findViewById(R.id.scrollRv)).getAdapter().getItemCount() > 0);
        assertTrue(((TextView) main.findViewById(R.id.recycleCount)).getText().toString().startsWith("西湖区用户已经进行"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutHeaderBanner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.clOperationBanner).getVisibility());
        // The first argument is the message shown if the count differs.
        assertEquals("4 goods in stock", 4, goods.getAdapter().getItemCount());
        assertEquals("环保购物袋", HomeUi.rowText(goods, 0, R.id.name));
        assertTrue(((TextView) main.findViewById(R.id.tv_site_num)).getText().toString().startsWith("附近有"));

        // the parsed answers, banners, ticker, count and goods included, go whole into a bundle as Serializable
        HomeViewModel model = new ViewModelProvider(homeFragment(main)).get(HomeViewModel.class);
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        // writeObject throws NotSerializableException if any object inside is not Serializable,
        // which fails the test.
        out.writeObject(model.mHomeData.getValue());
        out.writeObject(model.mHomeGoodsData.getValue());
    }

    private static HomeFragment homeFragment(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        // Reached only when MainActivity has not added a HomeFragment.
        throw new AssertionError("no home tab");
    }

    /** An area without weigh-ins: the ticker is empty and shows its empty picture, the count is 0. */
    @Test
    public void areaWithoutWeighInsShowsTheEmptyTicker() throws Exception {
        HomeUi.phoneInXihu();
        // The geocoder answer overrides the Xihu area, so the area-based requests ask for 鄞州区.
        HomeUi.geocoderKnows("浙江省", "宁波市", "鄞州区");
        MainActivity main = HomeUi.home();
        TextView count = main.findViewById(R.id.recycleCount);
        waitFor(() -> count.getText().toString().startsWith("鄞州区"));

        assertEquals("鄞州区用户已经进行0次资源回收", count.getText().toString());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.scrollRv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivScrollListEmpty).getVisibility());
    }

    /** A visitor without a position: no unread dot, the weather asked without a city fails and shows nothing. */
    @Test
    public void visitorWithoutPositionSeesAllAreasAndNoWeather() throws Exception {
        MainActivity main = HomeUi.home();
        TextView weather = main.findViewById(R.id.tvWeather);
        // The weather text is captured before loading, to check that the failed weather request
        // leaves it unchanged.
        String before = weather.getText().toString();
        // Without a position, the count line names all areas rather than a district.
        waitFor(() -> ((TextView) main.findViewById(R.id.recycleCount)).getText().toString().startsWith("全部")
                && main.findViewById(R.id.ivDot).getVisibility() == View.GONE);

        assertTrue(((TextView) main.findViewById(R.id.recycleCount)).getText().toString().startsWith("全部用户已经进行"));
        assertEquals(View.GONE, main.findViewById(R.id.ivDot).getVisibility());
        assertEquals(before, weather.getText().toString());
    }
}
