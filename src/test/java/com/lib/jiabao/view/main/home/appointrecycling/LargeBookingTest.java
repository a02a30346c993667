/*
 * Exercises the large-item booking page. setUp signs in, adds an address and funds the wallet,
 * then opens AppointRecyclingActivity with origin 1. It waits for a second fragment, the
 * LargeRecyclingFragment, and for its four items and default address. confirmSofa chains the item,
 * floor, time and photo helpers and opens the confirmation screen. The two payment tests then pay
 * with coins or Alipay and check the outcome through direct posts to the order list and the
 * balance. missingFieldsAreRefused checks the refusals in their order.
 */
package com.lib.jiabao.view.main.home.appointrecycling;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.clickItem;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.popup;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.home.AppointResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** 大件预约：选物品、楼层、时间、照片，确认订单后付款（绿叶币凭支付密码；支付宝不付即未付）。 */
@RunWith(RobolectricTestRunner.class)
public class LargeBookingTest {

    /**
     * One phone number serves the login, the address and the wallet funding, so all three belong
     * to one account.
     */
    private static final String PHONE = "13800138000";

    private String token;
    private AppointRecyclingActivity activity;
    private LargeRecyclingFragment fragment;

    @Before
    public void setUp() {
        TestBackend.start();
        token = TestBackend.login(PHONE);
        OrdersTesting.addAddress(token, "李四", PHONE);
        // A balance of 10000 matches the 100.00 total of the coin test, which is why that test
        // expects a balance of "0" afterwards; the pay password is stored as EncryptionUtil's MD5
        // of the digits the keypad test types.
        State.fundWallet(PHONE, 10000, EncryptionUtil.md5("123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRecyclingActivity.class).putExtra("origin", 1);
        activity = Robolectric.buildActivity(AppointRecyclingActivity.class, intent).setup().get();
        // The large fragment is added after the first one, so index 1 is read only once two
        // fragments exist.
        waitFor("large page", () -> activity.getSupportFragmentManager().getFragments().size() == 2);
        fragment = (LargeRecyclingFragment) activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView items = fragment.requireView().findViewById(R.id.recyclerView);
        // Both the item list and the default address arrive asynchronously, and the helpers below
        // rely on both.
        waitFor("large items", () -> items.getAdapter().getItemCount() == 4 && !fragment.getAddress_id().isEmpty());
    }

    /** 4th floor without a lift: the screen adds 4 × 5 for the sofa, and the stand-in charges that total. */
    @Test
    public void bookLargeItemAndPayWithGreenCoins() {
        // The floor fee is 4 × 5 = 20 on top of the 80.00 sofa seen in the lift case, giving
        // 100.00.
        LargeRecyclerOrderActivity order = confirmSofa(4, "100.00");
        order.findViewById(R.id.tv_pay).performClick();
        waitFor("pay sheet", () -> payTypeSheetShowing());
        // Confirming without choosing keeps the sheet's default way of paying, which leads to the
        // coin password dialog.
        popup().findViewById(R.id.tv_but).performClick();
        waitFor("pay password", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The order screen finishes only after the payment answer arrives, hence the wait that
        // follows.
        OrdersTesting.enterPayPassword("123456");
        waitFor("paid", order::isFinishing);
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(AppointResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("origin"));
        // Status 1 lists orders that are paid and waiting for a collector; the sofa must appear
        // there.
        String list = OrdersTesting.post(token, "/customer/big-order/list", "status", "1");
        assertTrue("paid order waits for a collector: " + list, list.contains("沙发"));
        // 10000 − 100.00 leaves 0, so the whole funded balance was charged.
        assertTrue(OrdersTesting.post(token, "/customer/account/my-balance").contains("\"balance\":\"0\""));
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() {
        // Floor option 0 means a lift, so no floor fee is added and the total is the sofa's 80.00
        // alone.
        LargeRecyclerOrderActivity order = confirmSofa(0, "80.00");
        order.findViewById(R.id.tv_pay).performClick();
        waitFor("pay sheet", () -> payTypeSheetShowing());
        // Alipay must be selected before confirming, or the default coin payment would run.
        popup().findViewById(R.id.rv_ali_pay).performClick();
        popup().findViewById(R.id.tv_but).performClick();
        // Both conditions are polled together because the list answer changes only after the pay
        // request has been handled.
        waitFor("pay request answered", () -> order.isFinishing()
                && OrdersTesting.post(token, "/customer/big-order/list", "status", "4").contains("沙发"));
        // The balance is unchanged at 10000, so nothing was taken from the wallet.
        assertTrue(OrdersTesting.post(token, "/customer/account/my-balance").contains("\"balance\":\"10000\""));
    }

    @Test
    public void missingFieldsAreRefused() {
        // The fields are checked in the order time, floor, items, and then the photo.
        TextView submit = activity.findViewById(R.id.tv_large_submit);
        submit.performClick();
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
        pickTomorrowMorning();
        submit.performClick();
        assertEquals("请选择楼层", ShadowToast.getTextOfLatestToast());
        pickFloor(0);
        submit.performClick();
        assertEquals("请选择大件物品", ShadowToast.getTextOfLatestToast());
        addFirstItem();
        submit.performClick();
        // The missing photo gives no toast that is checked here; the only proof of refusal is that
        // no confirmation screen starts.
        assertNull("no photo, no order", shadowOf(activity).getNextStartedActivity());
    }

    /** Books one sofa (floor option {@code floor}, tomorrow morning, one photo) and opens the confirmation it leads to. */
    private LargeRecyclerOrderActivity confirmSofa(int floor, String total) {
        // The item goes first, because addFirstItem waits on the submit label that counts items.
        addFirstItem();
        pickFloor(floor);
        pickTomorrowMorning();
        OrdersTesting.pickPhoto(activity, fragment.requireView().findViewById(R.id.rv_picture_bg));
        // The total label carries a trailing full-width comma, so the expected text appends it.
        waitFor("total", () -> ((TextView) activity.findViewById(R.id.tv_money_large)).getText().toString().equals(total + "，"));
        activity.findViewById(R.id.tv_large_submit).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(LargeRecyclerOrderActivity.class.getName(), confirm.getComponent().getClassName());
        LargeRecyclerOrderActivity order = Robolectric.buildActivity(LargeRecyclerOrderActivity.class, confirm).setup().get();
        // The confirmation screen must show one piece.
        assertEquals("1件", ((TextView) order.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("￥" + total, ((TextView) order.findViewById(R.id.tv_money)).getText().toString());
        return order;
    }

    private void addFirstItem() {
        RecyclerView items = fragment.requireView().findViewById(R.id.recyclerView);
        // iv_add_2 on row 0 raises that item's count by one; the label then reads 确认订单(1).
        row(items, 0).findViewById(R.id.iv_add_2).performClick();
        waitFor("price", () -> ((TextView) activity.findViewById(R.id.tv_large_submit)).getText().toString().equals("确认订单(1)"));
    }

    /** Picks floor option {@code index}: 0 with a lift, n the n-th floor without one. */
    private void pickFloor(int index) {
        fragment.requireView().findViewById(R.id.tv_floor).performClick();
        ((NumberPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.pickerView)).setValue(index);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The fragment flags that a floor has been chosen, and submitting depends on it.
        assertTrue(fragment.is_press_floor());
    }

    private void pickTomorrowMorning() {
        fragment.requireView().findViewById(R.id.rv_select_time).performClick();
        clickItem(popup().findViewById(R.id.time_recyclerView), 1);
        clickItem(popup().findViewById(R.id.period_recyclerView), 0);
        // This popup's confirm id is tv_submit, unlike the door page's tvSubmit.
        popup().findViewById(R.id.tv_submit).performClick();
        assertEquals("1", fragment.getTime_id());
    }

    private static boolean payTypeSheetShowing() {
        // popup() throws AssertionError when nothing is showing, so it is caught to let waitFor
        // keep polling. The check is also false while the latest popup is another one without
        // tv_but.
        try {
            View sheet = popup();
            return sheet.findViewById(R.id.tv_but) != null;
        } catch (AssertionError e) {
            return false;
        }
    }
}
