/*
 * Tests of paying for a good. setUp puts a 3000-coin good on sale and gives the buyer a wallet of
 * 10000 with the MD5 of "123456" as pay password. It then logs the buyer in and reaches the order
 * screen the way a user does, through the detail's buy button. payWith opens the pay-type popup
 * and confirms one way; for green coins a password dialog follows, whose keypad the test clicks
 * key by key. Outcomes are checked on the backend: the good's status through State, and the
 * balance fetched over HTTP with the buyer's token.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.clickText;
import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.toast;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;
import com.lib.jiabao.view.main.order.Idleorders.MyIdleOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** Buying a good from its page: green coins with the pay password, then the pick-up code; WeChat stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AsideOrderTest {

    private String goodsId;
    /**
     * Login token of the buyer, kept for the direct balance request.
     */
    private String token;
    /**
     * The order screen every test pays from, started from the intent that the detail's buy button
     * recorded.
     */
    private AsideOrderActivity order;

    @Before
    public void setUp() {
        IdleTests.begin();
        goodsId = State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        // The password is stored hashed, so the six keypad digits typed later must hash to this
        // value.
        State.idleWallet(BUYER, 10000, EncryptionUtil.md5("123456"));
        token = TestBackend.login(BUYER);
        AsideDetailActivity detail = IdleTests.start(AsideDetailActivity.class, new Intent().putExtra("goods_id", goodsId));
        waitFor("detail", () -> text(detail, R.id.tv_title).equals("儿童自行车"));
        detail.findViewById(R.id.tv_go_pay).performClick();
        order = IdleTests.start(AsideOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("儿童自行车", text(order, R.id.tv_goods_name));
        // The price shows as a float, so 3000 prints as "3000.0".
        assertEquals("the 3000 green coins it was put on sale at", "3000.0", text(order, R.id.tv_price));
        assertEquals("立即支付", text(order, R.id.tv_pay));
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    /** Opens the pay-type sheet and pays the chosen way ({@code R.id.rv_green}, {@code rv_ali_pay}, {@code rv_wx_pay}). */
    private void payWith(int way) {
        order.findViewById(R.id.tv_pay).performClick();
        // The pay-type sheet is a popup window, not a dialog, so it is reached through the
        // application's latest popup.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(way).performClick();
        // tv_but confirms the way clicked just before.
        sheet.findViewById(R.id.tv_but).performClick();
    }

    private Dialog passwordDialog() {
        // The dialog opens only after the sheet is confirmed, so it is polled for instead of read
        // at once.
        waitFor("pay password dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void greenCoinsWithThePayPasswordBuyItAndShowThePickUpCode() {
        payWith(R.id.rv_green);
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With the green-coin rate fetched in begin, the sheet shows the price in coins with two
        // decimals.
        assertEquals("≈3000.00绿叶币", text(sheet, R.id.tv_green_money));
        View keys = passwordDialog().getWindow().getDecorView();
        for (String k : new String[]{"1", "2", "3", "4", "5", "6"}) {
            // Each digit is found by its text in the dialog's view tree; after the sixth the
            // payment goes out.
            clickText(keys, k);
        }
        waitFor("success screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(AsideOrderSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Status "3" after payment, against "1" while the good is on sale, as the other tests
        // show.
        assertEquals("3", State.idleGoodStatus(goodsId));
        // 10000 minus the 3000 price leaves 7000; the check matches the raw JSON text.
        assertTrue("charged the price shown", OrdersTesting.post(token, "/customer/account/my-balance").contains("\"balance\":\"7000\""));

        String code = next.getStringExtra("pick_up_code");
        // The pick-up code is six digits, shown after its label on the success screen.
        assertTrue(code.matches("\\d{6}"));
        AsideOrderSuccessActivity success = IdleTests.start(AsideOrderSuccessActivity.class, next);
        assertEquals("取件码：" + code, text(success, R.id.tv_pickup_code));

        success.findViewById(R.id.tv_look).performClick();
        Intent mine = shadowOf(success).getNextStartedActivity();
        assertEquals(MyIdleOrderActivity.class.getName(), mine.getComponent().getClassName());
        // The "state" extra "buy" opens the order list on the buyer's side.
        assertEquals("buy", mine.getStringExtra("state"));
    }

    @Test
    public void aWrongPayPasswordIsRefused() {
        payWith(R.id.rv_green);
        View keys = passwordDialog().getWindow().getDecorView();
        for (String k : new String[]{"6", "5", "4", "3", "2", "1"}) {
            clickText(keys, k);
        }
        // String.valueOf turns a missing toast into "null", so startsWith is never called on null.
        waitFor("refusal", () -> String.valueOf(toast()).startsWith("支付密码错误"));
        // A refused password leaves the good on sale and opens no further screen.
        assertEquals("1", State.idleGoodStatus(goodsId));
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    @Test
    public void weChatPayLeavesTheGoodUnpaid() {
        payWith(R.id.rv_wx_pay);
        // The app answers with a toast that WeChat is not installed, and the good stays at status
        // "1".
        waitFor("WeChat answer", () -> "没有安装微信".equals(toast()));
        assertEquals("1", State.idleGoodStatus(goodsId));
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
