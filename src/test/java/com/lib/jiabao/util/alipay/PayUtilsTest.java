/*
 * Tests the pay sheet for an idle good. Setup puts a good priced 5000 on sale for one phone and
 * logs in as another. It then calls executePay on a bare activity, which opens the pay popup over
 * an anchor view. The shared result array records which callback fired. Each test drives the popup
 * or the password dialog, and checks that no payment succeeded and the good's backend status is
 * still "1".
 */
package com.lib.jiabao.util.alipay;

import static com.lib.jiabao.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.personal.money.ConfirmPhoneActivity;
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Paying for an idle good through the pay sheet: cancelled, no pay password, WeChat missing. */
@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    private AppCompatActivity screen;
    private String goodsId;
    /**
     * Index 0 is set by onPaySuccess and index 1 by onPayFail; both start false for each test
     * instance.
     */
    private final boolean[] result = new boolean[2]; // [paid, failed]
    /**
     * getPopupWindow and getDialog read the popup and dialog that this instance's executePay
     * created.
     */
    private final PayUtils pay = new PayUtils();

    @Before
    public void setUp() {
        TestBackend.start();
        goodsId = State.idleGoodOnSale("13900139000", "旧书架", 5000);
        TestBackend.login("13800138000");
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The popup needs an anchor attached to a window, so the view becomes the content view
        // before executePay runs.
        View anchor = new View(screen);
        screen.setContentView(anchor);
        pay.executePay(screen, anchor, "0", "50", "", "", "1", goodsId, new PayUtils.PayResult() {
            @Override
            public void onPaySuccess() {
                result[0] = true;
            }

            @Override
            public void onPayFail() {
                result[1] = true;
            }
        });
    }

    @Test
    public void closingThePaySheetCancels() {
        // Closing the sheet reports a failure, not a success, and leaves the good unsold.
        pay.getPopupWindow().getItemView(R.id.iv_close).performClick();
        assertTrue(result[1]);
        assertFalse(result[0]);
        assertEquals("1", State.idleGoodStatus(goodsId));
    }

    @Test
    public void greenCoinsWithoutAPayPassword_leadToSettingOne() {
        // The buyer has no wallet password yet, so confirming with the default method starts the
        // password-setup screen with origin "1".
        pay.getPopupWindow().getItemView(R.id.tv_but).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawPasswordSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("origin"));
        assertFalse(result[0]);
        assertEquals("1", State.idleGoodStatus(goodsId));
    }

    @Test
    public void aForgottenPayPassword_isFoundByPhone() {
        // Giving the buyer a wallet of 10000 with a password hash makes confirming open the
        // password dialog instead of the setup screen.
        State.idleWallet("13800138000", 10000, EncryptionUtil.md5("123456"));
        pay.getPopupWindow().getItemView(R.id.tv_but).performClick();
        await(() -> pay.getDialog() != null);
        // Forget closes the dialog and starts the phone confirmation screen.
        pay.getDialog().getPayViewPass().findViewById(R.id.pay_pass_forget).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ConfirmPhoneActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", State.idleGoodStatus(goodsId));
    }

    @Test
    public void wechatPayWithoutWechat_staysUnpaid() {
        // Picking the WeChat row first switches the method before confirming; the popup must stay
        // open afterwards.
        pay.getPopupWindow().getItemView(R.id.rv_wx_pay).performClick();
        pay.getPopupWindow().getItemView(R.id.tv_but).performClick();
        // the stand-in answers with WeChat's pay request; WeChat is not on this phone
        await(() -> "没有安装微信".equals(latestToast()));
        assertFalse(result[0]);
        assertTrue(pay.getPopupWindow().isShowing());
        assertEquals("1", State.idleGoodStatus(goodsId));
    }

    /** ToastUtils (utilcode) shows its text in a toast view of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        TextView text = view instanceof TextView ? (TextView) view
                : view == null ? null : view.findViewById(android.R.id.message);
        // The text is read from the toast's own view, whether it is a TextView or holds
        // android.R.id.message, falling back to Robolectric's recorded text when no view text is
        // found.
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }
}
