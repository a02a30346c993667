/*
 * Exercises the real-name form end to end. setUp signs in through WalletTestSupport, opens the
 * screen and closes the notice dialog it shows. submit fills the name and ID number and taps next.
 * Numbers and names that fail the on-device checks show text_invalid at once, with no wait. A
 * number that passes goes to the backend; the result page and the saved "authentication"
 * preference are then checked after until().
 */
package com.lib.jiabao.modules.authentication;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.lib.jiabao.R;
import com.lib.jiabao.view.personal.money.WalletTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** 实名认证：格式不对的身份证号在本地被拒，正确的交给后台认证并记下。 */
@RunWith(RobolectricTestRunner.class)
public class IdCardAuthenticationTest {

    private IdCardAuthenticationNavActivity activity;
    private View root;

    @Before
    public void setUp() {
        WalletTestSupport.signIn(false);
        activity = Robolectric.buildActivity(IdCardAuthenticationNavActivity.class).setup().get();
        // The screen opens with a dialog over the form; it has to be closed with understand_it
        // before the fields take input.
        ShadowDialog.getLatestDialog().findViewById(R.id.understand_it).performClick();
        root = activity.getWindow().getDecorView();
    }

    /**
     * Does not wait. The local checks answer synchronously, and tests that reach the backend wait
     * themselves.
     */
    private void submit(String name, String idCard) {
        ((EditText) root.findViewById(R.id.edit_name)).setText(name);
        ((EditText) root.findViewById(R.id.edit_num)).setText(idCard);
        root.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void aValidIdCardIsAuthenticated() {
        submit("张三", "110101199003070011");
        until("result page", () -> root.findViewById(R.id.text_result_message) != null);
        assertEquals("恭喜您，审核通过", text(root, R.id.text_result_message));
        // A passed check leaves "1" in the "authentication" preference.
        assertEquals("1", SharedPreferenceHelper.getString("authentication", ""));
    }

    @Test
    public void backOnTheFormReopenedAfterAFailedCheckClosesTheScreen() {
        // The backend now holds this name and number for the phone, so the same submission is
        // refused and the failure page with btn_recollect appears.
        State.walletReady(WalletTestSupport.PHONE, "张三", "110101199003070011", ""); // 已在别处认证过
        submit("张三", "110101199003070011");
        until("result page", () -> root.findViewById(R.id.btn_recollect) != null);
        assertEquals("很遗憾，您未通过审核", text(root, R.id.text_result_message));
        root.findViewById(R.id.btn_recollect).performClick();
        // idle lets the form that recollect brings back be in place before back is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void malformedIdCardsAndNamesAreRefusedOnTheDevice() {
        submit("张三", "110101199003070012"); // 校验码不对
        assertEquals("身份证号不正确", text(root, R.id.text_invalid));
        submit("张三", "110101199002300011"); // 没有 2 月 30 日
        assertEquals("身份证号不正确", text(root, R.id.text_invalid));
        submit("Tom", "110101199003070011");
        assertEquals("姓名填写不正确", text(root, R.id.text_invalid));
        // No result page was ever built, which shows that none of the three submissions left the
        // device.
        assertEquals(null, root.findViewById(R.id.text_result_message));
    }
}
