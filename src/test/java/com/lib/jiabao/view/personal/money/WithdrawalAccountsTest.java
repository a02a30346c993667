/*
 * Robolectric tests of withdrawal accounts: an Alipay account is added and then changed through
 * BindWithdrawalActivity and AddWithdrawalNumberActivity, and a bank card is added through
 * MyBankCardActivity and AddBankCardActivity and then used to withdraw in WithdrawalsActivity.
 * Robolectric starts no activity on its own, so start builds each next screen from the intent the
 * previous one recorded. Lists are refreshed by pausing and resuming the earlier screen's
 * controller, and layout gives them child views before rows are read. Every test signs in a
 * real-name user first, which gives the backend the pay password the withdrawal types.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PAY_PASSWORD;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.toasted;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.modules.CommonResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** 提现账户：添加、修改支付宝账号；银行卡：选开户行添加，列表里看到。 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalAccountsTest {

    @Before
    public void setUp() {
        WalletTestSupport.signIn(true);
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so getChildAt(0)
     * would be null without this; the fixed 1080 by 1920 size gives it room for the rows the tests
     * read.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails right away when the previous screen opened something else, rather than building
        // the wrong activity from the intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void anAlipayAccountIsAddedThenChanged() {
        // The controller is kept so this screen can be paused and resumed after the add screen
        // closes.
        ActivityController<BindWithdrawalActivity> controller = Robolectric.buildActivity(BindWithdrawalActivity.class).setup();
        BindWithdrawalActivity accounts = controller.get();
        accounts.findViewById(R.id.tv_add_ali).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        AddWithdrawalNumberActivity add = start(AddWithdrawalNumberActivity.class, shadowOf(accounts).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_card_holder)).setText("张三");
        ((EditText) add.findViewById(R.id.et_number)).setText("zhangsan@example.com");
        add.findViewById(R.id.btn_confirm).performClick();
        until("added", () -> toasted("添加成功"));
        // The add screen is expected to close itself once the backend accepts the account.
        assertTrue(add.isFinishing());

        // Pausing and resuming the list screen is what the test relies on to reload it; the wait
        // below checks that the new account arrived.
        controller.pause().resume();
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        until("account listed", () -> list.getAdapter().getItemCount() == 1);
        layout(accounts.getWindow().getDecorView());
        assertEquals("支付宝", text(list.getChildAt(0), R.id.txt_withdrawal_type));
        assertEquals("zhangsan@example.com", text(list.getChildAt(0), R.id.txt_withdrawal_number));

        // Tapping a row reopens AddWithdrawalNumberActivity filled with that account, as the next
        // assertion checks.
        list.getChildAt(0).findViewById(R.id.ll_withdrawal).performClick();
        AddWithdrawalNumberActivity modify = start(AddWithdrawalNumberActivity.class, shadowOf(accounts).getNextStartedActivity());
        assertEquals("zhangsan@example.com", ((EditText) modify.findViewById(R.id.et_number)).getText().toString());
        ((EditText) modify.findViewById(R.id.et_number)).setText("13800138000");
        modify.findViewById(R.id.btn_confirm).performClick();
        until("changed", () -> toasted("修改成功"));
        controller.pause().resume();
        until("account changed", () -> {
            // Laid out again on every poll, because rows created before the reload would still
            // show the old number.
            layout(accounts.getWindow().getDecorView());
            return list.getChildCount() == 1 && text(list.getChildAt(0), R.id.txt_withdrawal_number).equals("13800138000");
        });
    }

    @Test
    public void aBankCardIsAddedAndWithdrawnTo() {
        ActivityController<MyBankCardActivity> controller = Robolectric.buildActivity(MyBankCardActivity.class).setup();
        MyBankCardActivity cards = controller.get();
        // Waiting for the empty view makes sure the first, empty load has finished before the add
        // screen is opened.
        until("empty list", () -> cards.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.infra_title_right_layout).performClick();
        AddBankCardActivity add = start(AddBankCardActivity.class, shadowOf(cards).getNextStartedActivity());
        RecyclerView banks = add.findViewById(R.id.rv_bank);
        // The bank list comes from the backend and holds six banks.
        until("banks", () -> banks.getAdapter().getItemCount() == 6);
        ((EditText) add.findViewById(R.id.et_card_user)).setText("张三");
        ((EditText) add.findViewById(R.id.et_bank_number)).setText("6222 0212 3456 7890 123");
        add.findViewById(R.id.btn_confirm).performClick();
        // No wait here: the missing-bank toast is already shown when performClick returns, so the
        // check runs before any request is made.
        assertTrue(toasted("请选择开户银行"));
        layout(add.getWindow().getDecorView());
        // The fourth bank row; the list check below expects it to be 中国建设银行.
        banks.getChildAt(3).performClick();
        add.findViewById(R.id.btn_confirm).performClick();
        until("added", () -> toasted("添加成功"));

        controller.pause().resume();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        until("card listed", () -> list.getAdapter().getItemCount() == 1);
        layout(cards.getWindow().getDecorView());
        assertEquals("中国建设银行", text(list.getChildAt(0), R.id.tv_bank_name));
        // The card number "6222 0212 3456 7890 123" ends in the digits 7890123, so the last four
        // digits, across the space, are 0123.
        assertEquals("0123", text(list.getChildAt(0), R.id.tv_bank_number));

        // 12000 coins are credited so a withdrawal of 1000 is covered: 12000 − 1000 gives the
        // 11000.0 balance checked at the end.
        State.credit(PHONE, "回收纸板", 12000);
        ActivityController<WithdrawalsActivity> withdrawing = Robolectric.buildActivity(WithdrawalsActivity.class).setup();
        WithdrawalsActivity withdrawals = withdrawing.get();
        RadioGroup accounts = withdrawals.findViewById(R.id.rg_account);
        // The new card is expected as the last radio button, labelled with the bank and its last
        // four digits.
        until("the card to choose", () -> accounts.getChildCount() > 0
                && ((RadioButton) accounts.getChildAt(accounts.getChildCount() - 1)).getText().toString().equals("中国建设银行（尾号0123）"));
        ((RadioButton) accounts.getChildAt(accounts.getChildCount() - 1)).setChecked(true);
        ((EditText) withdrawals.findViewById(R.id.et_amount)).setText("1000");
        withdrawals.findViewById(R.id.btn_withdraw).performClick();
        until("pay password dialog", () -> WalletTestSupport.isPayDialog(ShadowDialog.getLatestDialog()));
        WalletTestSupport.type(ShadowDialog.getLatestDialog(), PAY_PASSWORD);
        // A correct pay password leads to CommonResultActivity, checked on the next line.
        until("result screen", () -> shadowOf(withdrawals).peekNextStartedActivity() != null);
        assertEquals(CommonResultActivity.class.getName(), shadowOf(withdrawals).getNextStartedActivity().getComponent().getClassName());
        // The balance is read again after a pause and resume, once the withdrawal has been taken
        // from it.
        withdrawing.pause().resume();
        until("balance after", () -> "11000.0".equals(text(withdrawals.getWindow().getDecorView(), R.id.tv_balance)));
    }
}
