/*
 * Opens the older self-recycling detail screen directly with an Intent carrying the serial and a
 * fixed modifyStatus of "0". Each test logs in an account whose first self-recycling order is
 * already in a known state: 13900000002 holds an unpaid one, 13900000001 a completed one.
 * firstSerial reads that order straight from the backend list, and text reads the status label the
 * tests poll on.
 */
package com.lib.jiabao.view.main.order.selfrecycle;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.data;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 旧的自助回收详情（按 Intent 打开）：待支付的可以取消，完成的不能。 */
@RunWith(RobolectricTestRunner.class)
public class SelfRecyclingDetailTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void unpaidSelfOrderIsCancelled() {
        // This account's first self-recycling order is expected to be unpaid.
        String token = TestBackend.login("13900000002");
        String serial = firstSerial(token);
        SelfRecyclingDetailActivity detail = open(serial);
        waitFor("detail", () -> text(detail, R.id.tv_order_status).equals("待支付"));
        // The cancel link only opens a dialog; its cancelTv sends the cancel.
        detail.findViewById(R.id.cancel_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelTv).performClick();
        // A successful cancel closes the screen, and the serial then appears in the list filtered
        // by status "5".
        waitFor("cancelled", detail::isFinishing);
        assertTrue(post(token, "/v2/order/recycling/warehouse/assistant-list", "status", "5").contains(serial));
    }

    @Test
    public void finishedSelfOrderOffersNoCancel() {
        String token = TestBackend.login("13900000001");
        SelfRecyclingDetailActivity detail = open(firstSerial(token));
        waitFor("detail", () -> text(detail, R.id.tv_order_status).equals("已完成"));
        // A completed order keeps the cancel link hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.cancel_tv).getVisibility());
    }

    /**
     * Reads data.list[0].serial from the unfiltered list, so it throws if the account has no
     * self-recycling orders.
     */
    private static String firstSerial(String token) {
        return data(post(token, "/v2/order/recycling/warehouse/assistant-list")).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("serial").getAsString();
    }

    private static SelfRecyclingDetailActivity open(String serial) {
        // modifyStatus is always "0" here; only the serial changes between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfRecyclingDetailActivity.class)
                .putExtra("serial", serial).putExtra("modifyStatus", "0");
        return Robolectric.buildActivity(SelfRecyclingDetailActivity.class, intent).setup().get();
    }

    private static String text(SelfRecyclingDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
