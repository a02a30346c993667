/*
 * Robolectric tests of a withdrawal above the daily line, which the app confirms by an SMS code,
 * and of what happens to it afterwards. setUp credits 12000 coins; smsVerify drives the wallet
 * through a 6000-coin WeChat withdrawal and the pay password, then builds SmsVerifyActivity from
 * the intent the wallet started. confirmBySms reads the code the backend sent for the phone and
 * enters it, after which the app opens the withdrawal record screen. One test checks a wrong code
 * and the pending record; the other rejects the withdrawal through State.reviewWithdrawal and
 * follows the appeal through WithDrawAppealActivity, SingleAppealRecordActivity and
 * AppealDetailActivity.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PAY_PASSWORD;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.WithDrawalReviewResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.ui.payPswDialog.PasswordInputView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.State;

/** 超过单日额度的提现凭短信验证码提交；提现审核记录，被驳回后申诉。 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalBySmsTest {

    @Before
    public void setUp() {
        WalletTestSupport.signIn(true);
        // 12000 coins cover the 6000 that smsVerify asks for.
        State.credit(PHONE, "回收纸板", 12000);
    }

    /** The wallet asks for the SMS check above the daily line: 6000 green coins, to WeChat. */
    private static SmsVerifyActivity smsVerify() {
        GreenMoneyActivity wallet = WalletTestSupport.openWallet();
        WalletTestSupport.bindWechat(wallet);
        // 6000 coins lie above the 5000 line, so after the pay password the wallet goes on to the
        // SMS screen rather than finishing.
        WalletTestSupport.type(WalletTestSupport.askPayPassword(wallet, "6000"), PAY_PASSWORD);
        until("sms screen", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SmsVerifyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    /** Sends the code and types it; answers the record screen the app goes on to. */
    private static Intent confirmBySms(SmsVerifyActivity activity) {
        WalletTestSupport.tap(activity.findViewById(R.id.tv_get_sms));
        until("sms code", () -> BackendServer.lastSmsCode(PHONE) != null);
        ((PasswordInputView) activity.findViewById(R.id.passwordView)).setText(BackendServer.lastSmsCode(PHONE));
        // Filling every box of the code view is enough to submit it; no confirm button is pressed.
        until("record screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Unlike findViewById, skips views with the id that are not VISIBLE and returns the first
     * visible one in depth-first order; only the view's own visibility is checked, so a visible
     * view inside a hidden parent still matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSmsCodeConfirmsTheWithdrawal() {
        SmsVerifyActivity activity = smsVerify();
        // The phone is shown masked: its first three and last four digits kept and the middle four
        // replaced by stars.
        assertEquals("短信验证码发送至138****8000", text(activity.getWindow().getDecorView(), R.id.tv_phone));
        WalletTestSupport.tap(activity.findViewById(R.id.tv_get_sms));
        until("sms code", () -> BackendServer.lastSmsCode(PHONE) != null);
        ((PasswordInputView) activity.findViewById(R.id.passwordView)).setText("000000".equals(BackendServer.lastSmsCode(PHONE)) ? "111111" : "000000");
        // The code typed above always differs from the one sent (000000, or 111111 when 000000 was
        // sent), so the backend has to refuse it.
        until("refusal", () -> text(activity.getWindow().getDecorView(), R.id.tv_error_info).equals("验证码错误"));

        ((PasswordInputView) activity.findViewById(R.id.passwordView)).setText(""); // the user clears it and types again
        ((PasswordInputView) activity.findViewById(R.id.passwordView)).setText(BackendServer.lastSmsCode(PHONE));
        // The sent code, typed after clearing the view, is accepted and the app opens the record
        // screen.
        until("record screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        WithdrawalReviewRecordActivity records = start(WithdrawalReviewRecordActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView list = records.findViewById(R.id.recyclerview);
        until("record", () -> list.getAdapter().getItemCount() == 1);
        layout(records.getWindow().getDecorView());
        // text searches the whole list, so these read the only record's views; 6000 coins are
        // shown as 60.00元.
        assertEquals("审核中", text(list, R.id.tv_refuse_status));
        assertEquals("60.00元", text(list, R.id.tv_price));
        assertEquals("微信提现", text(list, R.id.tv_name));
    }

    @Test
    public void aRejectedWithdrawalIsAppealed() {
        // Confirms the withdrawal by SMS so it exists on the backend; the record screen this
        // returns is only built here, and a fresh one is read below.
        start(WithdrawalReviewRecordActivity.class, confirmBySms(smsVerify()));
        // the finance desk rejects it
        WithdrawalReviewRecordActivity first = Robolectric.buildActivity(WithdrawalReviewRecordActivity.class).setup().get();
        RecyclerView firstList = first.findViewById(R.id.recyclerview);
        until("record", () -> firstList.getAdapter().getItemCount() == 1);
        @SuppressWarnings("unchecked")
        WithDrawalReviewResponse.ListBean month = ((BaseQuickAdapter<WithDrawalReviewResponse.ListBean, ?>) firstList.getAdapter()).getData().get(0);
        // false rejects the withdrawal, with this text as the reason the record screen shows.
        State.reviewWithdrawal(month.getDetail().get(0).getId(), false, "收款账户与实名不符");

        // A new record screen loads the rejected state afresh.
        WithdrawalReviewRecordActivity records = Robolectric.buildActivity(WithdrawalReviewRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview);
        until("record", () -> list.getAdapter().getItemCount() == 1);
        layout(records.getWindow().getDecorView());
        assertEquals("审核被拒", text(list, R.id.tv_refuse_status));
        assertEquals("拒绝原因：收款账户与实名不符", text(list, R.id.tv_refuse_cause));
        // find picks the visible appeal button, as views with this id may sit hidden in the list.
        find(list, R.id.tv_appeal).performClick();

        WithDrawAppealActivity appeal = start(WithDrawAppealActivity.class, shadowOf(records).getNextStartedActivity());
        ((EditText) appeal.findViewById(R.id.edit_cause)).setText("请重新审核");
        // "请重新审核" has 5 characters, under 10, so submit stays disabled; the reason typed next has
        // 18 characters, enough to send.
        assertEquals("a reason of fewer than 10 characters can't be sent", false, appeal.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) appeal.findViewById(R.id.edit_cause)).setText("微信账户就是本人实名账户，请重新审核");
        appeal.findViewById(R.id.tv_submit).performClick();
        // Submitting the appeal opens the appeal record screen.
        until("appeal record", () -> shadowOf(appeal).peekNextStartedActivity() != null);

        SingleAppealRecordActivity single = start(SingleAppealRecordActivity.class, shadowOf(appeal).getNextStartedActivity());
        RecyclerView appeals = single.findViewById(R.id.recyclerview);
        until("appeal", () -> appeals.getAdapter().getItemCount() == 1);
        layout(single.getWindow().getDecorView());
        assertEquals("申诉中", text(appeals, R.id.tv_refuse_status));
        assertEquals("申诉原因：微信账户就是本人实名账户，请重新审核", text(appeals, R.id.tv_created_at));
        // Tapping the appeal row opens its detail screen.
        appeals.getChildAt(0).performClick();

        AppealDetailActivity detail = start(AppealDetailActivity.class, shadowOf(single).getNextStartedActivity());
        assertEquals("您的申诉正在审核中", text(detail.getWindow().getDecorView(), R.id.tv_info));
        assertEquals("微信账户就是本人实名账户，请重新审核", text(detail.getWindow().getDecorView(), R.id.tv_cause));
    }
}
