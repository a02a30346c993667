/*
 * Covers setting the pay password with an SMS code, and recovering a forgotten one by confirming
 * the phone first and then setting a new password. setUp signs in a real-named user and calls
 * walletReady with an empty last argument, so both tests start from the same wallet state. smsCode
 * reads the code the backend last sent to PHONE, so each test must request a code before calling
 * it. Each step checks its toast and which screen starts next.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.toasted;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.jiabao.R;
import com.lib.jiabao.ui.payPswDialog.PasswordInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.State;

/** 支付密码：凭短信验证码设置；先验证手机号再设新密码（找回）。 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordSettingTest {

    @Before
    public void setUp() {
        WalletTestSupport.signIn(true);
        State.walletReady(PHONE, "张三", "110101199003070011", "");
    }

    /**
     * Polls until a code has been sent to PHONE, then returns the latest one; it never returns
     * null.
     */
    private static String smsCode() {
        until("sms code", () -> BackendServer.lastSmsCode(PHONE) != null);
        return BackendServer.lastSmsCode(PHONE);
    }

    @Test
    public void thePayPasswordIsSetWithTheSmsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawPasswordSettingActivity.class).putExtra("origin", "1");
        WithdrawPasswordSettingActivity activity = Robolectric.buildActivity(WithdrawPasswordSettingActivity.class, intent).setup().get();
        // The phone shows only its first three and last four digits.
        assertEquals("验证码将发送至138****8000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        activity.findViewById(R.id.cdb_code).performClick();
        ((EditText) activity.findViewById(R.id.et_code)).setText(smsCode());
        ((PasswordInputView) activity.findViewById(R.id.piv_password)).setText("246810");
        ((PasswordInputView) activity.findViewById(R.id.piv_password_again)).setText("246811");
        // The two entries differ, 246810 against 246811, so confirming is refused on the spot.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(toasted("两次输入密码不一致"));

        ((PasswordInputView) activity.findViewById(R.id.piv_password_again)).setText("246810");
        activity.findViewById(R.id.btn_confirm).performClick();
        until("set", () -> toasted("密码设置成功"));
        // With matching entries the password is saved and the screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aForgottenPayPasswordIsSetAfterThePhoneIsConfirmed() {
        // Built without extras, the way the wallet's forget link starts it.
        ConfirmPhoneActivity confirm = Robolectric.buildActivity(ConfirmPhoneActivity.class).setup().get();
        confirm.findViewById(R.id.cdb_code).performClick();
        ((EditText) confirm.findViewById(R.id.et_code)).setText("000000".equals(smsCode()) ? "111111" : "000000");
        confirm.findViewById(R.id.btn_next).performClick();
        until("refusal", () -> toasted("验证码错误"));
        // A wrong code leaves the user on this screen.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        ((EditText) confirm.findViewById(R.id.et_code)).setText(smsCode());
        confirm.findViewById(R.id.btn_next).performClick();
        // The correct code moves on to SetNewPswActivity, and its Intent is the one used to build
        // that screen.
        until("next step", () -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SetNewPswActivity.class.getName(), next.getComponent().getClassName());

        SetNewPswActivity set = Robolectric.buildActivity(SetNewPswActivity.class, next).setup().get();
        ((PasswordInputView) set.findViewById(R.id.piv_password)).setText("975310");
        ((PasswordInputView) set.findViewById(R.id.piv_password_again)).setText("975310");
        set.findViewById(R.id.btn_confirm).performClick();
        until("wallet", () -> shadowOf(set).peekNextStartedActivity() != null);
        // Saving the new password returns to the wallet and shows the success toast.
        assertEquals(GreenMoneyActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toasted("密码设置成功"));
        // No prompt to fetch a code appeared at any step, so the new-password screen did not ask
        // for a code of its own.
        assertFalse(toasted("请先获取验证码"));
    }
}
