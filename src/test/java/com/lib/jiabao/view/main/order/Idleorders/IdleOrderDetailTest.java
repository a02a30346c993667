/*
 * Drives the idle-order detail screen under Robolectric against the test backend. Each test seeds
 * a seller's good for 3000 and the buyer's order of it through State, signs in as one side with
 * open(), then clicks through the screen and the screens it starts. Assertions check both the text
 * on screen and the order state string that State reports, whose third slash-separated field is
 * the pick-up code read by code(). Child activities are started by hand from the intent the detail
 * screen recorded. confirm() answers the latest dialog, so it must run right after the click that
 * shows it.
 */
package com.lib.jiabao.view.main.order.Idleorders;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.toast;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mall.IdleTests;
import com.lib.jiabao_w.modules.home.orders.verify.VerifyCodeInPutActivity;
import com.lib.jiabao_w.widget.design.VerifyInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** An idle order's page: the buyer's pick-up code and refund request, the seller's answer, and pick-up by code. */
@RunWith(RobolectricTestRunner.class)
public class IdleOrderDetailTest {

    /**
     * Set afresh in setUp for every test; goodsId is read back through State when a test checks
     * the good's own status.
     */
    private String goodsId;
    private String orderId;

    @Before
    public void setUp() {
        IdleTests.begin();
        goodsId = State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        orderId = State.idleBought(BUYER, goodsId);
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    /** Opens the order as its buyer ("2") or seller ("1") does from his list. */
    private MyIdleOrderDetailActivity open(String phone, String type, String title) {
        TestBackend.login(phone);
        // The type extra selects the side: "2" for the buyer and "1" for the seller, the same
        // values the list screens send.
        MyIdleOrderDetailActivity a = IdleTests.start(MyIdleOrderDetailActivity.class,
                new Intent().putExtra("orderId", orderId).putExtra("type", type));
        // Waiting on the title lets the order load before the test reads any of its fields.
        waitFor(title, () -> text(a, R.id.titleName).equals(title));
        return a;
    }

    private String code() {
        // The state reads as slash-separated fields and index 2 is the pick-up code, so a state
        // with fewer than three fields throws here.
        return State.idleOrderState(orderId).split("/")[2];
    }

    private void confirm(String question) {
        // The question is checked first, so a wrong dialog fails the test instead of being
        // confirmed.
        assertEquals(question, ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_context))
                .getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void theBuyerSeesThePickUpCodeAndAsksForARefund() {
        MyIdleOrderDetailActivity detail = open(BUYER, "2", "待取件");
        assertEquals(code(), text(detail, R.id.tvCode));

        detail.findViewById(R.id.tvUnder).performClick();
        // Under Robolectric the click only records the intent, so the refund screen is started
        // from it here for the test to drive.
        RefundActivity refund = IdleTests.start(RefundActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("儿童自行车", text(refund, R.id.goodName));
        // 3000 is the price the good was seeded with in setUp, so the refund is the full price
        // paid.
        assertEquals("what the refund gives back", "3000绿叶币", text(refund, R.id.refundMoney));

        refund.findViewById(R.id.tv_submit).performClick();
        // Submitting with no reason chosen is refused with a toast, and the screen stays open.
        assertEquals("请选择原因", toast());

        refund.findViewById(R.id.cause).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = pop.findViewById(R.id.recyclerView_cancel_reason);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) reasons.getAdapter();
        // Calls the adapter's click listener directly for position 1, as a tap on that row in the
        // popup would; that position gives the reason asserted next.
        adapter.getOnItemClickListener().onItemClick(adapter, reasons, 1);
        assertEquals("商品与页面描述不符", text(refund, R.id.cause));
        ((EditText) refund.findViewById(R.id.edit_remark)).setText("颜色不对");
        refund.findViewById(R.id.tv_submit).performClick();

        // The refund screen finishing shows the request went through; only then are the toast and
        // the state checked.
        waitFor("refund asked", refund::isFinishing);
        assertEquals("退款申请成功", toast());
        assertTrue(State.idleOrderState(orderId).startsWith("3/1/"));
        // The detail screen reloads by itself after the refund screen closes; the test does not
        // reopen it.
        waitFor("detail reloaded", () -> text(detail, R.id.titleName).equals("等待卖家处理退款"));
    }

    @Test
    public void theSellerAgreesToARefund() {
        // Seeds the refund request straight into the state, so the seller's view opens on it
        // without going through the buyer's screens.
        State.idleRefundApplied(orderId, "不想要了");
        MyIdleOrderDetailActivity detail = open(SELLER, "1", "等待卖家处理退款");
        assertEquals("不想要了", text(detail, R.id.cause));
        detail.findViewById(R.id.tv_ok).performClick();
        confirm("确定同意退款吗");
        waitFor("refunded", () -> text(detail, R.id.titleName).equals("已完成退款"));
        // The same 3000 as the seeded price, shown here with one decimal place.
        assertEquals("3000.0绿叶币", text(detail, R.id.refundMoney));
        assertTrue(State.idleOrderState(orderId).startsWith("4/4/"));
        // "1" is also the status the listing test waits for when a good is put back on sale.
        assertEquals("back on sale", "1", State.idleGoodStatus(goodsId));
    }

    @Test
    public void theSellerRejectsARefund() {
        State.idleRefundApplied(orderId, "不想要了");
        MyIdleOrderDetailActivity detail = open(SELLER, "1", "等待卖家处理退款");
        detail.findViewById(R.id.tv_cancel).performClick();
        confirm("确定拒绝退款吗");
        waitFor("rejected", () -> text(detail, R.id.titleName).equals("卖家已拒绝"));
        assertTrue(State.idleOrderState(orderId).startsWith("3/2/"));
    }

    @Test
    public void theBuyerWithdrawsHisRefundRequest() {
        State.idleRefundApplied(orderId, "不想要了");
        MyIdleOrderDetailActivity detail = open(BUYER, "2", "等待卖家处理退款");
        // On the buyer's side the same tv_cancel button withdraws the request instead of rejecting
        // it.
        assertEquals("取消申请", text(detail, R.id.tv_cancel));
        detail.findViewById(R.id.tv_cancel).performClick();
        confirm("您将撤销本次申请，确定继续吗？");
        waitFor("back to pick-up", () -> text(detail, R.id.titleName).equals("待取件"));
        assertTrue(State.idleOrderState(orderId).startsWith("1/3/"));
    }

    @Test
    public void theSellerHandsOverTheGoodOnTheBuyersCode() {
        MyIdleOrderDetailActivity detail = open(SELLER, "1", "待取件");
        detail.findViewById(R.id.tvClickCode).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The intent's target class is checked before the code-entry screen is started by hand
        // from it.
        assertEquals(VerifyCodeInPutActivity.class.getName(), next.getComponent().getClassName());
        VerifyCodeInPutActivity verify = IdleTests.start(VerifyCodeInPutActivity.class, next);
        VerifyInputView input = verify.findViewById(R.id.inputView);
        // VerifyInputView keeps its digits in an inner EditText, so the test writes through the
        // first one found.
        EditText digits = findEdit(input);

        // Picks a six-digit code that surely differs from the real one: if the code happens to be
        // 000000, 111111 is used instead.
        String wrong = code().equals("000000") ? "111111" : "000000";
        digits.setText(wrong);
        verify.findViewById(R.id.btnOrders).performClick();
        // A refused code clears the input, which is what the wait looks for; the state must still
        // begin with "1/".
        waitFor("wrong code refused", () -> input.getEditContent().isEmpty());
        assertEquals("取件码错误", toast());
        assertTrue(State.idleOrderState(orderId).startsWith("1/"));

        digits.setText(code());
        verify.findViewById(R.id.btnOrders).performClick();
        // The detail screen updates behind the code screen, which then closes.
        waitFor("picked up", () -> text(detail, R.id.titleName).equals("取件完成"));
        waitFor("code screen closed", verify::isFinishing);
        assertTrue(State.idleOrderState(orderId).startsWith("2/"));
    }

    /**
     * Depth-first search that returns the first EditText at or below v, or null when there is
     * none; the caller assumes one exists.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
