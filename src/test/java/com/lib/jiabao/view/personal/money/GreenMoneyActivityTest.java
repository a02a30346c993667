/*
 * Covers the green-coin wallet screen: it shows the balance, binds a WeChat payout account, and
 * withdraws after the pay password is entered. Each test signs in through WalletTestSupport,
 * credits coins in the backend State, and drives the screen through helpers that bind WeChat, open
 * the pay-password dialog for an amount and type into it. The gates are checked one by one: no
 * real name, no pay password, a wrong password, an amount below the minimum, and an amount above
 * the daily line that needs SMS or face checks. Many steps poll with until, because wallet data
 * and results arrive asynchronously.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PAY_PASSWORD;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lib.jiabao.R;
import com.lib.jiabao.modules.CommonResultActivity;
import com.lib.jiabao.modules.authentication.IdCardAuthenticationNavActivity;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.State;

/** 绿叶币钱包：余额、绑定微信提现账户、凭支付密码提现；实名、支付密码与超限的关口。 */
@RunWith(RobolectricTestRunner.class)
public class GreenMoneyActivityTest {

    @Test
    public void withdrawsToWechatWithThePayPassword() {
        WalletTestSupport.signIn(true);
        // Crediting 12000 coins makes the balance read "12000.0", shown as a decimal.
        State.credit(PHONE, "回收纸板", 12000);
        GreenMoneyActivity activity = WalletTestSupport.openWallet();
        assertEquals("12000.0", text(activity.getWindow().getDecorView(), R.id.tv_balance));

        WalletTestSupport.bindWechat(activity);
        // The helper enters 1000 and returns the pay-password dialog, which then receives the
        // right password.
        WalletTestSupport.type(WalletTestSupport.askPayPassword(activity, "1000"), PAY_PASSWORD);

        // peekNextStartedActivity waits without taking the Intent, so getNextStartedActivity below
        // still finds it.
        until("result screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(activity.getString(R.string.withdraw_result_desc_success), result.getStringExtra(CommonResultActivity.RESULT_DESC));

        // Calling onResume by hand makes the wallet reload, and the balance drops to 12000 − 1000
        // = 11000.0.
        activity.onResume();
        until("balance after", () -> "11000.0".equals(text(activity.getWindow().getDecorView(), R.id.tv_balance)));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndAForgottenOneIsFoundByPhone() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        GreenMoneyActivity activity = WalletTestSupport.openWallet();
        WalletTestSupport.bindWechat(activity);
        // below the minimum (100 green coins, the stand-in's) the button stays off
        until("withdraw info", () -> activity.<EditText>findViewById(R.id.et_withdrawals_amount).getHint().toString().startsWith("可提现金额"));
        ((EditText) activity.findViewById(R.id.et_withdrawals_amount)).setText("50");
        // 50 is below the 100 minimum, so withdrawal stays disabled and the label states the
        // minimum.
        assertFalse(activity.findViewById(R.id.tv_withdrawal).isEnabled());
        assertEquals("最低可提现100.0绿叶币", text(activity.getWindow().getDecorView(), R.id.tv_with_draw_all));
        WalletTestSupport.type(WalletTestSupport.askPayPassword(activity, "1000"), "000000");
        // A wrong password is refused with a count of remaining tries, 4 after the first miss, and
        // no result screen starts.
        until("refusal", () -> WalletTestSupport.toasted("支付密码错误，还可输入4次"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        Dialog pay = WalletTestSupport.askPayPassword(activity, "1000");
        // The forget link closes the pay dialog and starts ConfirmPhoneActivity to recover the
        // password by phone.
        pay.findViewById(R.id.pay_pass_forget).performClick();
        assertFalse(pay.isShowing());
        assertEquals(ConfirmPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountTypedBeforeTheWithdrawInfoArrivesIsHeldBack() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        // the wallet's first answers are still on their way
        GreenMoneyActivity activity = Robolectric.buildActivity(GreenMoneyActivity.class).create().start().resume().get();
        ((EditText) activity.findViewById(R.id.et_withdrawals_amount)).setText("1000");
        // The amount is typed before the main looper runs any answer, so the button stays off
        // until the withdraw info has arrived.
        assertFalse(activity.findViewById(R.id.tv_withdrawal).isEnabled());
    }

    @Test
    public void withoutRealNameTheWalletSendsToAuthentication() {
        WalletTestSupport.signIn(false);
        GreenMoneyActivity activity = WalletTestSupport.openWallet();
        // Without a real name, tapping withdraw shows a tip dialog whose action leads to ID-card
        // authentication.
        activity.findViewById(R.id.tv_withdrawal).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_go_execute).performClick();
        assertEquals(IdCardAuthenticationNavActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPayPasswordTheWalletSendsToSetIt() {
        WalletTestSupport.signIn(true);
        // walletReady is called again for the same phone with its last argument empty; the test
        // then expects a prompt to set a pay password instead of the pay dialog.
        State.walletReady(PHONE, "张三", "110101199003070011", "");
        State.credit(PHONE, "回收纸板", 12000);
        GreenMoneyActivity activity = WalletTestSupport.openWallet();
        WalletTestSupport.bindWechat(activity);
        ((EditText) activity.findViewById(R.id.et_withdrawals_amount)).setText("1000");
        // The button turns on only after the withdraw info has arrived and a valid amount has been
        // typed.
        until("withdraw info", () -> activity.findViewById(R.id.tv_withdrawal).isEnabled());
        WalletTestSupport.tap(activity.findViewById(R.id.tv_withdrawal));
        // The dialog waited for must be showing and must not be the pay dialog, which tells the
        // set-password prompt apart.
        until("no pay password dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && !WalletTestSupport.isPayDialog(ShadowDialog.getLatestDialog()));
        WalletTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前去设置");
        // Idling runs the start the click queued, so the Intent is recorded before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WithdrawPasswordSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboveTheDailyLineTheWithdrawalAsksForSmsOrFace() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        GreenMoneyActivity activity = WalletTestSupport.openWallet();
        WalletTestSupport.bindWechat(activity);
        // 6000 is above the daily line, so the right password leads to SmsVerifyActivity instead
        // of a payout.
        WalletTestSupport.type(WalletTestSupport.askPayPassword(activity, "6000"), PAY_PASSWORD);
        until("sms screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), sms.getComponent().getClassName());
        // The amount travels as a string extra and is compared after parsing to a double.
        assertEquals(6000, Double.parseDouble(sms.getStringExtra("amount")), 0);

        // The backend now asks for the face check, and onResume makes the wallet fetch that
        // answer.
        State.withdrawCheckByFace(true);
        activity.onResume();
        // no view shows the check the answer now asks for, and the button already reads 申请提现 from the first try
        until("face check", () -> "0".equals(ReflectionHelpers.getField(activity, "withdraw_verify_type")));
        WalletTestSupport.type(WalletTestSupport.askPayPassword(activity, "6000"), PAY_PASSWORD);
        // The face path shows a tip dialog, recognised by its tv_tip view, whose action starts
        // FaceRecognizeActivity.
        until("face tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go_execute).performClick();
        assertEquals(FaceRecognizeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
