/*
 * Checks the four tabs of my orders against the test backend: each test signs in, opens
 * MyOrderActivity on a tab, waits for rows and opens the first one's detail from the intent the
 * click records. Beyond the text on screen, several tests call the backend directly with post() to
 * read balances and to show that a cancelled, finished or paid order is refused a second cancel or
 * payment. Door and large tests book their own orders for ME after adding an address; the site and
 * self tests sign in as other numbers and book nothing, reading orders the backend returns for
 * those numbers.
 */
package com.lib.jiabao.view.main.order;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.clickItem;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.popup;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** 我的订单：站点、自助、预约上门、大件四个页签；只能取消未完成的订单，只能支付未付的订单。 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * The account that door and large orders are booked and paid for; signInWithAddress() signs in
     * as it.
     */
    private static final String ME = "13800138000";

    @Before
    public void setUp() {
        TestBackend.start();
        // Set before any screen opens, so amounts are converted at a known rate.
        ConvertRateUtils.setRate(1); // the stand-in's, as the splash fetches it
    }

    @Test
    public void doorOrderShowsAndCancelsWithAReason() {
        String token = signInWithAddress();
        String serial = OrdersTesting.bookDoor(token, "放在门口");
        // Tab 2 holds door orders; the detail is opened from the row's intent, whose serial must
        // be the one just booked.
        AppointDetailActivity detail = openFromTab(2, AppointOrderFragment.class, AppointDetailActivity.class);
        assertEquals(serial, detail.getIntent().getStringExtra("serial"));
        waitFor("door detail", () -> text(detail, R.id.tv_status).equals("待接单"));
        assertEquals("放在门口", text(detail, R.id.tv_remarks));
        // 5-10 kg of 纸箱 at 60-100 green coins a kg; the estimate is the mid weight at the guidance price 80
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        waitFor("door lines", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals("单价：60.0-100.0绿叶币", HomeUi.rowText(lines, 0, R.id.tv_unit_price));
        // Worked: the mid weight of 5-10 kg is 7.5 kg, and 7.5 × 80 = 600, shown with two
        // decimals.
        assertEquals("600.00绿叶币", text(detail, R.id.tv_income));

        Dialog dialog = openCancelReasons(detail);
        // Row 0 is the reason the detail quotes afterwards, so the order of reasons in the sheet
        // matters.
        row(dialog.findViewById(R.id.reason_recyclerView), 0).findViewById(R.id.rv_reason).performClick();
        // The door sheet submits with tv_reason_confirm; the large sheet below uses
        // tv_reason_commit.
        dialog.findViewById(R.id.tv_reason_confirm).performClick();
        waitFor("cancelled", () -> text(detail, R.id.tv_status).equals("已取消"));
        assertEquals("取消原因：时间安排有变", text(detail, R.id.tv_info));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
        // Calls the backend directly, so a second cancel is shown to be refused and not only
        // hidden behind the gone button.
        assertTrue(post(token, "/v2/order/customer/subscribe/cancel-order", "serial", serial, "reason_id", "1")
                .contains("当前订单状态不可取消"));
    }

    @Test
    public void finishedDoorOrderCantBeCancelledAndOrdersAgain() {
        String token = signInWithAddress();
        String serial = OrdersTesting.bookDoor(token, "");
        // The order is accepted, then finished, before the list is opened.
        State.collectorAccepts(serial);
        State.collectorFinishes(serial);
        AppointDetailActivity detail = openFromTab(2, AppointOrderFragment.class, AppointDetailActivity.class);
        waitFor("door detail", () -> text(detail, R.id.tv_status).equals("已完成"));
        assertEquals("what the visit credits", "600.00绿叶币", text(detail, R.id.tv_income));
        // The balance now reads 600, the same figure as the estimate on the detail.
        assertTrue(post(token, "/customer/account/my-balance").contains("\"balance\":\"600\""));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
        assertTrue(post(token, "/v2/order/customer/subscribe/cancel-order", "serial", serial, "reason_id", "1")
                .contains("当前订单状态不可取消"));

        detail.findViewById(R.id.tv_again).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppointRecyclingActivity.class.getName(), again.getComponent().getClassName());
        // The default of -1 makes a missing origin extra fail instead of passing as 0.
        assertEquals(0, again.getIntExtra("origin", -1));
    }

    @Test
    public void largeOrderIsPaidOnceThenCancelled() {
        String token = signInWithAddress();
        // Funds 10000 coins with the pay password stored as the MD5 of 123456, the same form the
        // direct pay call below sends.
        State.fundWallet(ME, 10000, EncryptionUtil.md5("123456"));
        String serial = OrdersTesting.bookLarge(token);
        LargeDetailActivity detail = openFromTab(3, LargeOrderFragment.class, LargeDetailActivity.class);
        waitFor("large detail", () -> text(detail, R.id.tv_status).equals("待支付"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_pay).getVisibility());
        assertEquals("the amount the stand-in charges", "￥80.00", text(detail, R.id.tv_income));

        detail.findViewById(R.id.tv_pay).performClick();
        // The pay popup opens first; tv_but moves on to the password dialog awaited next.
        popup().findViewById(R.id.tv_but).performClick();
        waitFor("pay password", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        OrdersTesting.enterPayPassword("123456");
        waitFor("paid", () -> text(detail, R.id.tv_status).equals("待接单"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());
        // Worked: 10000 funded less 8000 charged leaves 2000.
        assertTrue(post(token, "/customer/account/my-balance").contains("\"balance\":\"2000\""));
        assertTrue("a paid order isn't paid again", post(token, "/customer/big-order/pay", "serial", serial,
                "pay_type", "greenpay", "pay_pwd", EncryptionUtil.md5("123456")).contains("订单无需支付"));

        Dialog dialog = openCancelReasons(detail);
        // Row 1 this time; the large sheet submits with tv_reason_commit.
        row(dialog.findViewById(R.id.reason_recyclerView), 1).findViewById(R.id.rv_reason).performClick();
        dialog.findViewById(R.id.tv_reason_commit).performClick();
        waitFor("cancelled", () -> text(detail, R.id.tv_status).equals("已取消"));
        // Cancelling the paid order gives back the 8000, so the balance is 10000 again.
        assertTrue("green coins come back", post(token, "/customer/account/my-balance").contains("\"balance\":\"10000\""));
        // The large cancel call takes the order_id extra from the detail's intent, not the serial.
        assertTrue(post(token, "/customer/big-order/cancel", "order_id", detail.getIntent().getStringExtra("order_id"),
                "reason_id", "1").contains("当前订单状态不可取消"));
    }

    @Test
    public void siteOrdersList() {
        TestBackend.login("13900000001");
        MyOrderActivity orders = openOrders(0);
        // Site orders are in RecyclerOrderFragment on tab 0; this test reads the list and opens no
        // detail.
        RecyclerView list = fragment(orders, RecyclerOrderFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor("site orders", () -> list.getAdapter().getItemCount() > 0);
        // getData() counts only the data rows, while getItemCount() can include header and footer
        // views.
        assertEquals("the resident's three weigh-ins", 3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // the newest: 2.5 kg of 纸箱 at 80 green coins a kg
        assertEquals("2.50公斤", HomeUi.rowText(list, 0, R.id.tv_weight));
        // Worked: 2.5 × 80 = 200, shown with one decimal.
        assertEquals("收益:200.0绿叶币", HomeUi.rowText(list, 0, R.id.tv_money));
    }

    @Test
    public void selfOrderCancelsOnlyWhileUnpaid() {
        TestBackend.login("13900000002");
        // Tab 1 holds self-service orders; this account's first one is unpaid.
        SelfOrderDetailActivity detail = openFromTab(1, SelfOrderFragment.class, SelfOrderDetailActivity.class);
        waitFor("self detail", () -> text(detail, R.id.tv_status).equals("待支付"));
        // 5.2 kg of 塑料瓶 at 120 green coins a kg
        RecyclerView lines = detail.findViewById(R.id.recyclerView);
        waitFor("self lines", () -> lines.getAdapter().getItemCount() == 1);
        assertEquals("重量：5.20公斤", HomeUi.rowText(lines, 0, R.id.tv_weight));
        // Worked: 5.2 × 120 = 624.
        assertEquals("624.0绿叶币", HomeUi.rowText(lines, 0, R.id.tv_actual_price));
        detail.findViewById(R.id.tv_cancel).performClick();
        // Cancelling here goes through a plain confirm dialog with tv_confirm, with no reason
        // sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("cancelled", () -> text(detail, R.id.tv_status).equals("已取消"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());

        // A second account whose first self order is finished, to show that cancel is hidden there
        // as well.
        TestBackend.login("13900000001");
        SelfOrderDetailActivity done = openFromTab(1, SelfOrderFragment.class, SelfOrderDetailActivity.class);
        waitFor("finished self order", () -> text(done, R.id.tv_status).equals("已完成"));
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void largeTabDroppedByThePagerIgnoresALaterRefresh() {
        TestBackend.login(ME);
        // Tab 3 holds large orders.
        MyOrderActivity orders = openOrders(3);
        waitFor("tab", () -> fragment(orders, LargeOrderFragment.class) != null);
        // as the pager does with a page far from the one shown
        orders.getSupportFragmentManager().beginTransaction().remove(fragment(orders, LargeOrderFragment.class)).commitNow();
        LiveDataBus.get().with("refresh_large_order").postValue(true);
        // The test has no assertion: it passes as long as nothing throws while the main looper
        // runs the posted refresh with the fragment removed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps cancel until the reasons (loaded with the detail) are there and their sheet shows. */
    private static Dialog openCancelReasons(Activity detail) {
        // The click is repeated in every poll because a tap before the reasons load shows no
        // sheet; the sheet is recognised by its reason list.
        waitFor("cancel reasons", () -> {
            detail.findViewById(R.id.tv_cancel).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.reason_recyclerView) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String signInWithAddress() {
        String token = TestBackend.login(ME);
        // The address is added right after sign-in, before any door or large order is booked.
        OrdersTesting.addAddress(token, "王五", ME);
        return token;
    }

    private static MyOrderActivity openOrders(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", type);
        // setup() moves the activity through create, start and resume, so its tabs begin loading
        // at once.
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** Opens my orders on tab {@code type}, waits for its first row and opens it. */
    private static <A extends Activity> A openFromTab(int type, Class<? extends Fragment> tab, Class<A> detail) {
        MyOrderActivity orders = openOrders(type);
        // The tab's fragment may not exist until the pager creates it, hence the wait before its
        // view is read.
        waitFor("tab", () -> fragment(orders, tab) != null);
        RecyclerView list = fragment(orders, tab).requireView().findViewById(R.id.recyclerView);
        waitFor("rows", () -> list.getAdapter().getItemCount() > 0);
        clickItem(list, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(detail.getName(), open.getComponent().getClassName());
        // The detail is built from the recorded intent, so it gets the same extras the list sent.
        return Robolectric.buildActivity(detail, open).setup().get();
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists counts, so callers can call requireView() right
            // after.
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        // Null keeps the callers' waits polling until the fragment has a view.
        return null;
    }

    private static String text(Activity activity, int id) {
        // Throws NullPointerException if the id is not in the activity's layout, and
        // ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
