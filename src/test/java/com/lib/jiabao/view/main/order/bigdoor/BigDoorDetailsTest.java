/*
 * Opens the older large-order detail screen the way the app does, through its router path, then
 * builds the activity from the Intent the router started. setUp logs in ME and adds an address
 * before every test, and the token it keeps is used both to book orders and to post checks
 * straight to the backend. One test pays an unpaid order with green coins through the pay dialog
 * and the password step; the other cancels an order and then shows it can no longer be
 * rescheduled.
 */
package com.lib.jiabao.view.main.order.bigdoor;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.business.BigShopSucceedActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** 旧的大件订单详情（路由 bigDoorDetail）：未付的用绿叶币付清，付过的不再付；取消后不能再改。 */
@RunWith(RobolectricTestRunner.class)
public class BigDoorDetailsTest {

    private static final String ME = "13800138000";
    /**
     * Set fresh in setUp before every test, so both tests book and check as ME.
     */
    private String token;

    @Before
    public void setUp() {
        TestBackend.start();
        token = TestBackend.login(ME);
        OrdersTesting.addAddress(token, "钱七", ME);
    }

    @Test
    public void unpaidLargeOrderIsPaidWithGreenCoins() {
        // The wallet starts at 10000 with the MD5 of "654321" as pay password; the later balance
        // of 2000 means the order cost 10000 − 2000 = 8000.
        State.fundWallet(ME, 10000, EncryptionUtil.md5("654321"));
        // A newly booked large order is unpaid, which is the status the next line waits for.
        String serial = OrdersTesting.bookLarge(token);
        BigDoorDetailsActivity detail = openByRoute(serial);
        waitFor("detail", () -> text(detail, R.id.tv_order_status).equals("待支付"));

        // The payment row opens a method dialog; choosing balance and confirming moves on to the
        // password step.
        detail.findViewById(R.id.ll_payment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_balance).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_confirm).performClick();
        // The dialog holding pay_dialog_confirm has to be replaced by the password dialog before
        // enterPayPassword can type into it.
        waitFor("pay password", () -> ShadowDialog.getLatestDialog().findViewById(R.id.pay_dialog_confirm) == null);
        OrdersTesting.enterPayPassword("654321");
        // A successful payment closes the detail screen and starts BigShopSucceedActivity.
        waitFor("paid", detail::isFinishing);
        Application app = RuntimeEnvironment.getApplication();
        Intent succeed = shadowOf(app).getNextStartedActivity();
        assertEquals(BigShopSucceedActivity.class.getName(), succeed.getComponent().getClassName());
        assertTrue(post(token, "/customer/account/my-balance").contains("\"balance\":\"2000\""));
        // Paying the same order again is refused as needing no payment, so the first payment was
        // settled on the server.
        assertTrue(post(token, "/v2/order/customer/pay/green", "serial", serial, "pay_pwd", EncryptionUtil.md5("654321"))
                .contains("订单无需支付"));
    }

    @Test
    public void cancelledOrderCantBeMoved() {
        String serial = OrdersTesting.bookLarge(token);
        BigDoorDetailsActivity detail = openByRoute(serial);
        waitFor("detail", () -> text(detail, R.id.tv_order_status).equals("待支付"));
        detail.findViewById(R.id.tv_cancel_appointment).performClick();
        // The cancel link opens a confirmation dialog, and its txtBtn sends the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtBtn).performClick();
        waitFor("cancelled", () -> text(detail, R.id.tv_order_status).equals("已取消"));
        // A cancelled order rejects a new subscribe time, so the cancel reached the backend.
        assertTrue(post(token, "/v2/order/customer/large-order/modify", "serial", serial,
                "subscribe_time", "{\"date\":\"2030-01-01\",\"time\":\"09:00-11:00\"}").contains("当前订单状态不可修改"));
    }

    private static BigDoorDetailsActivity openByRoute(String serial) {
        // The router gets no Context here, so the resulting start is recorded on the application
        // rather than on an activity.
        ARouter.getInstance().build("/com/lib/allavik/bigDoorDetail").withString("serial", serial).navigation();
        // getNextStartedActivity removes the recorded Intent, so it can be read only once.
        Intent open = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigDoorDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Building from the routed Intent passes along the serial that withString put on it.
        return Robolectric.buildActivity(BigDoorDetailsActivity.class, open).setup().get();
    }

    private static String text(BigDoorDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
