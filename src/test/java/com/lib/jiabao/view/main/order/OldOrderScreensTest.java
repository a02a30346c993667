/*
 * Drives the older order screens under Robolectric, opening each one directly with an Intent.
 * Every test follows the same path: it prepares orders on the backend through helper calls, opens
 * a screen, clicks its views, and polls with waitFor until the asynchronous load or action shows
 * up. It then checks the result both on screen and by posting to the backend directly, so a screen
 * that only looks right but never reached the server still fails. The private helpers build an
 * activity with extras, read a TextView's text, and log in ME with an address added before any
 * booking.
 */
package com.lib.jiabao.view.main.order;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.data;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.business.AddBigShopActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;
import com.lib.jiabao.view.main.order.large.LargeOrderDetailsActivity;
import com.lib.jiabao.view.main.order.large.LargeWasteInfoActivity;
import com.lib.jiabao.view.main.order.normal.NormalWasteInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** 旧的订单与预约页面，按 Intent 打开：旧订单列表、废品单、大件废品单、大件订单详情、添加大件。 */
@RunWith(RobolectricTestRunner.class)
public class OldOrderScreensTest {

    /**
     * Account for the tests that book their own orders; the waste-order test instead uses
     * 13900000001, which it expects to already hold a completed waste order.
     */
    private static final String ME = "13800138000";

    @Before
    public void setUp() {
        // Runs before every test, so each test logs in and books against a backend started here.
        TestBackend.start();
    }

    @Test
    public void wasteOrderShowsASettledWeighIn() {
        String token = TestBackend.login("13900000001");
        // The serial comes from the first entry of the account's waste list rather than from a new
        // booking, so the test depends on that entry existing and being completed.
        String serial = data(post(token, "/customer/order/waste-list")).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject().get("serial").getAsString();
        NormalWasteInfoActivity info = open(NormalWasteInfoActivity.class, new Intent().putExtra("SERIAL", serial));
        String done = info.getString(R.string.order_label_completed);
        // The title is filled in only after the detail request returns, so the test polls until it
        // reads the completed label.
        waitFor("waste order", () -> text(info, R.id.txtTitle).equals(done));
        assertEquals(serial, text(info, R.id.txtOrderNum));
        // A completed order hides the cancel button, and the direct post confirms the backend
        // refuses the cancel as well.
        assertEquals(View.GONE, info.findViewById(R.id.btnCancel).getVisibility());
        assertTrue(post(token, "/customer/order/waste-cancel", "serial", serial).contains("当前订单状态不可取消"));
    }

    @Test
    public void bulkOrderIsCancelledWhileOpen() {
        String token = signInWithAddress();
        // Books a fresh door-to-door order with an empty second argument; it starts in the waiting
        // state the next lines poll for.
        String serial = OrdersTesting.bookDoor(token, "");
        LargeWasteInfoActivity info = open(LargeWasteInfoActivity.class, new Intent().putExtra("SERIAL", serial));
        String waiting = info.getString(R.string.order_label_wait);
        waitFor("bulk order", () -> text(info, R.id.txtTitle).equals(waiting));
        info.findViewById(R.id.btnWaitCancel).performClick();
        // The cancel button only opens a confirmation dialog; the txtBtn inside it is what
        // actually sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtn).performClick();
        String cancelled = info.getString(R.string.order_label_canceled);
        waitFor("cancelled", () -> text(info, R.id.txtTitle).equals(cancelled));
        // Once cancelled, the order also rejects a new visiting time, so the cancel reached the
        // server.
        assertTrue(post(token, "/customer/order/bulk-modify-time", "serial", serial, "visiting_day", "2030-01-01",
                "visiting_period", "09:00-11:00").contains("当前订单状态不可修改时间"));
    }

    @Test
    public void largeOrderDetailsListAndCancel() {
        String token = signInWithAddress();
        String serial = OrdersTesting.bookDoor(token, "");
        // This screen reads the lowercase "serial" extra, unlike the two info screens, which read
        // "SERIAL".
        LargeOrderDetailsActivity details = open(LargeOrderDetailsActivity.class, new Intent().putExtra("serial", serial));
        RecyclerView list = details.findViewById(R.id.recyclerView);
        // One booked order gives exactly one row in the details list.
        waitFor("details", () -> list.getAdapter().getItemCount() == 1);
        details.findViewById(R.id.tv_cancel_order).performClick();
        // This screen confirms through an AlertDialog, so the positive button stands for the
        // user's yes.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("cancelled", details::isFinishing);
        // After cancelling, the serial must appear in the list filtered by status "5".
        assertTrue(post(token, "/v2/order/customer/subscribe/order-list", "status", "5").contains(serial));
    }

    @Test
    public void oldOrderListShowsBulkOrdersByStatus() {
        String serial = OrdersTesting.bookDoor(signInWithAddress(), "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderFragment orders = new OrderFragment();
        // commitNow attaches the fragment synchronously, so requireView on the next line already
        // has its views.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        ((ViewPager) orders.requireView().findViewById(R.id.container)).setCurrentItem(1);
        // Advancing the main looper by one second lets the page switch finish and its first load
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView bulk = orders.requireView().findViewById(R.id.pullRefreshListViewLargeWaste);
        waitFor("bulk orders", () -> bulk.getAdapter().getItemCount() == 1);
        // The row's order-number text only has to contain the serial, not equal it.
        assertTrue(((TextView) row(bulk, 0).findViewById(R.id.txt_order_number)).getText().toString().contains(serial));
        row(bulk, 0).performClick();
        // Tapping a row starts LargeOrderDetailsActivity through the application, passing the
        // serial under the same lowercase key that screen reads.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LargeOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serial, detail.getStringExtra("serial"));
        // 只看已取消的：这一单还开着
        ((View) bulk.getParent().getParent()).findViewById(R.id.radio_cancel).performClick();
        // The only order is still open, so the cancelled filter must empty the list.
        waitFor("cancelled only", () -> bulk.getAdapter().getItemCount() == 0);
    }

    @Test
    public void addBigShopHandsBackTheChosenItems() {
        // The returned token is not needed; the login only lets the shop load its catalogue.
        TestBackend.login(ME);
        AddBigShopActivity shop = open(AddBigShopActivity.class, new Intent());
        RecyclerView right = shop.findViewById(R.id.add_big_recy_right);
        waitFor("items", () -> right.getAdapter().getItemCount() > 0);
        row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        // Two taps on the same item leave one chosen entry with a count of 2, not two entries.
        row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        shop.findViewById(R.id.tv_submit).performClick();
        // Submitting sets the result Intent; the parcelable list under "largeWasteList" carries
        // the chosen items.
        Intent result = shadowOf(shop).getResultIntent();
        ArrayList<AddBigAllDataBean> chosen = result.getParcelableArrayListExtra("largeWasteList");
        assertEquals(1, chosen.size());
        assertEquals(2f, chosen.get(0).getNumber(), 0f);
    }

    @Test
    public void addBigShopKeepsAnItemCountedDownToTwo() {
        TestBackend.login(ME);
        AddBigShopActivity shop = open(AddBigShopActivity.class, new Intent());
        RecyclerView right = shop.findViewById(R.id.add_big_recy_right);
        waitFor("items", () -> right.getAdapter().getItemCount() > 0);
        for (int i = 0; i < 3; i++) {
            row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        }
        // Three taps on add and one on minus give 3 − 1 = 2, so the submitted JSON must show a
        // weight of 2.0.
        row(right, 0).findViewById(R.id.big_right_minus_iv).performClick();
        shop.findViewById(R.id.tv_submit).performClick();
        String booked = shadowOf(shop).getResultIntent().getStringExtra("add_big_data");
        // The booked JSON doubles as the failure message, so a failed run shows what was actually
        // sent.
        assertTrue(booked, booked.contains("\"weight\":2.0"));
    }

    private static String signInWithAddress() {
        String token = TestBackend.login(ME);
        OrdersTesting.addAddress(token, "赵六", ME);
        return token;
    }

    /**
     * Copies the given extras onto an explicit Intent for the type, then runs the activity through
     * setup(), which creates, starts and resumes it.
     */
    private static <A extends Activity> A open(Class<A> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen has no such view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
