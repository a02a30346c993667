/*
 * Shared setup and view helpers for the home tests. phoneInXihu grants location, enables GPS,
 * simulates a fix and sets the geocoder's answer. home() clears MainActivity's stored area answer,
 * builds the activity and waits until the ticker has an adapter. The waits go through
 * TestBackend.waitFor, which turns the main looper until the condition holds. The list helpers lay
 * a view out at 1080 px width before reading rows, because RecyclerView only binds rows during
 * layout.
 */
package com.lib.jiabao.modules.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Test support for the home jobs: the home tab, the phone's position, waiting for answers, lists. */
public final class HomeUi {
    /**
     * Static helpers only; no instances.
     */
    private HomeUi() {
    }

    /** Idles the main looper until the condition holds (network answers come on other threads), at most 60 s, and fails if it never does. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Every home wait carries the same label in its timeout message.
        TestBackend.waitFor("the home screen", condition);
    }

    /** Lets requests that change nothing on screen reach the backend (about a second). */
    public static void settle() throws InterruptedException {
        // 20 rounds × 50 ms is about one second, with the looper idled each round so answers
        // posted meanwhile are handled. Nothing is checked, so it never fails.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The phone stands in 西湖区 (文新花园) with location on and granted. */
    public static void phoneInXihu() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted, and the GPS provider is enabled below, before a
        // fix is simulated.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2891);
        here.setLongitude(120.1102);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);
        // The district shown comes from the geocoder's answer, not from the coordinates.
        geocoderKnows("浙江省", "杭州市", "西湖区");
    }

    /** The phone's geocoder names every point it is asked about with this district. */
    public static void geocoderKnows(String province, String city, String district) {
        Address a = new Address(Locale.CHINA);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setSubLocality(district);
        // A single fixed answer for every query: any coordinates give this address.
        shadowOf(SDKInitializer.getGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(a));
    }

    /** Opens the app's main screen on the home tab and waits until the home answer is shown. */
    public static MainActivity home() throws InterruptedException {
        // The value is held on MainActivity's companion and would otherwise outlive the earlier
        // test's Application, so it is cleared first.
        MainActivity.Companion.setAreaResponse(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView ticker = main.findViewById(R.id.scrollRv);
        // The ticker's adapter is set once the home answer has been handled.
        waitFor(() -> ticker.getAdapter() != null);
        return main;
    }

    /** The activity {@code from} started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Compared by class name; the error names both the started screen and the expected one.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays the list out and taps the row at {@code position}. */
    public static void clickItem(RecyclerView list, int position) {
        layout(list);
        // Returns null for a row that is not laid out, hence the layout just before.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        holder.itemView.performClick();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The layout uses the measured height, so it never exceeds 1920.
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /** The text of the view {@code id} in row {@code position}. */
    public static String rowText(RecyclerView list, int position, int id) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** Every text shown under {@code root}, joined (for asserts on what a screen shows). */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Skips INVISIBLE and GONE views along with everything under them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text is followed by '|', so a screen showing A and B gives "A|B|".
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
