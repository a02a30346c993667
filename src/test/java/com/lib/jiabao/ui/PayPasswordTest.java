/*
 * Tests the code-entry widgets on a bare FragmentActivity under a plain Application, so no app
 * start-up runs. The pay-password dialog is typed on through its keypad with clickText.
 * PasswordInputView and VerifyInputView get their text set directly, and PayDialog is built with
 * amounts and methods, then confirmed. Each test collects callback values in a local list. That
 * lets it assert what is handed out and that it goes out exactly once, never for a partial code or
 * for extra input.
 */
package com.lib.jiabao.ui;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lib.jiabao.ui.payPswDialog.PasswordInputView;
import com.lib.jiabao.ui.payPswDialog.PayPassDialog;
import com.lib.jiabao.ui.payPswDialog.PayPassView;
import com.lib.jiabao_w.widget.design.VerifyInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 支付密码、短信验证码、取件码与支付方式：输满位数才交出内容。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayPasswordTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void payPassDialogHandsOnSixDigitsAndNoFewer() {
        // The constructor shows the dialog by itself, which is why no show() call comes before the
        // check.
        PayPassDialog dialog = new PayPassDialog(activity);
        assertTrue("shown on creation", ShadowDialog.getLatestDialog().isShowing());
        List<String> finished = new ArrayList<>();
        // A one-element array lets the anonymous listener record the close, since captured locals
        // must be effectively final.
        boolean[] closed = {false};
        PayPassView view = dialog.getPayViewPass();
        view.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent, TextView tv_hint) {
                assertNotNull(tv_hint);
                finished.add(passContent);
            }

            @Override
            public void onPayClose() {
                closed[0] = true;
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
            }
        });

        for (String key : new String[]{"1", "2", "3", "4", "5"}) {
            clickText(view, key);
        }
        assertTrue("five digits are not enough", finished.isEmpty());
        // Deleting the fifth digit and then typing 9 and 0 gives 1,2,3,4,9,0, so the sixth key
        // hands out "123490" and proves deletion took effect.
        clickText(view, "删除");
        clickText(view, "9");
        assertTrue(finished.isEmpty());
        clickText(view, "0");
        assertEquals("six digits go out once", List.of("123490"), finished);
        // Once six digits are in, further keys are dropped, so the list still holds one entry.
        clickText(view, "7");
        assertEquals("a seventh digit is ignored", 1, finished.size());

        // The close button goes through onPayClose, which here both sets the flag and dismisses
        // the dialog; the next two checks cover each.
        view.findViewById(com.lib.jiabao.R.id.pay_pass_close).performClick();
        assertTrue(closed[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordInputViewReportsOnlyAFullCode() {
        PasswordInputView input = new PasswordInputView(activity);
        List<String> codes = new ArrayList<>();
        input.setInputListener(codes::add);
        // Five characters set at once do not fire the listener; the append of a sixth completes
        // the code.
        input.setText("12345");
        assertTrue(codes.isEmpty());
        input.append("6");
        assertEquals(List.of("123456"), codes);
        // A seventh character is refused, so the text stays at six and no second callback fires.
        input.append("7");
        assertEquals("length stays at six", "123456", input.getText().toString());
        assertEquals(1, codes.size());
    }

    @Test
    public void verifyInputViewCollectsDigitsAndClears() {
        VerifyInputView view = new VerifyInputView(activity, null, 0);
        // build() must run before the inner EditText exists, or findEditText would find no child.
        view.build();
        List<String> codes = new ArrayList<>();
        view.setOnInputComplete(code -> {
            codes.add(code);
            // The completion listener is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        EditText input = findEditText(view);
        input.setText("1234");
        assertEquals("1234", view.getEditContent());
        assertTrue(codes.isEmpty());
        // Appending four digits to "1234" overflows the six places; only "56" is kept, giving
        // "123456" and exactly one completion.
        input.append("5678");
        assertEquals("filled to six", "123456", view.getEditContent());
        assertEquals(List.of("123456"), codes);
        view.clearEditText();
        assertEquals("", view.getEditContent());
    }

    @Test
    public void payDialogHandsOnTheChosenMethod() {
        List<Integer> chosen = new ArrayList<>();
        // The dialog is configured fluently: setData passes 20.0 and 30.0, the shown amount comes
        // from setPayMoney, and all three methods are enabled.
        PayDialog dialog = new PayDialog(activity).setData(20.0, 30.0).setPayMoney("15.50")
                .haveWXPay(true).haveAliPay(true).haveBalance(true).setListener(chosen::add);
        dialog.show();
        assertEquals("¥15.50", ((TextView) dialog.findViewById(com.lib.jiabao.R.id.pay_dialog_money)).getText().toString());
        dialog.findViewById(com.lib.jiabao.R.id.pay_dialog_balance).performClick();
        dialog.findViewById(com.lib.jiabao.R.id.pay_dialog_confirm).performClick();
        // Choosing balance and confirming passes BALANCE_PAY to the listener once and dismisses
        // the dialog.
        assertEquals(List.of(PayDialog.BALANCE_PAY), chosen);
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches only direct children and returns the first EditText; fail throws, so the trailing
     * null return is never reached.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
        fail("no input");
        return null;
    }
}
