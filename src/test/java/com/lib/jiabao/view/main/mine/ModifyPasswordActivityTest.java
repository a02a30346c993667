/*
 * Tests the change-password screen against a backend whose login password setUp seeds as "abc123".
 * A successful change is followed by two more attempts. The old password is then rejected and the
 * new one accepted, each time on a fresh activity built and submitted by fill. Mismatched or
 * too-short input is refused with toasts before anything is sent.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
        HAccountManager.sharedInstance().setPhone("13800138000");
        State.setLoginPassword("13800138000", "abc123");
    }

    @Test
    public void passwordIsChanged() {
        // Order matters: this change must succeed first, because the next two fills assume the
        // server now holds "abc456".
        ModifyPasswordActivity activity = fill("abc123", "abc456", "abc456");
        Ui.waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // the old password no longer works, the new one does
        ModifyPasswordActivity again = fill("abc123", "xyz789", "xyz789");
        // The wrong-old-password toast is read through Ui.lastToast, which also reads toasts that
        // carry their own view.
        Ui.waitUntil(() -> "原密码错误".equals(Ui.lastToast()));
        assertFalse(again.isFinishing());
        // The former new password now acts as the old one, so this change to "xyz789" succeeds.
        ModifyPasswordActivity third = fill("abc456", "xyz789", "xyz789");
        Ui.waitUntil(third::isFinishing);
    }

    @Test
    public void mismatchedOrShortPasswordsAreRefused() {
        ModifyPasswordActivity activity = fill("abc123", "abc456", "abc457");
        // Both toasts are checked right after the click without waiting. "ab1" has three
        // characters, below the 6 minimum.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        fill("abc123", "ab1", "ab1");
        assertEquals("密码必须是6~12位的数字和字母", ShadowToast.getTextOfLatestToast());
        Ui.settle();
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds a new activity on every call, fills the three fields and taps confirm; the caller
     * waits for or checks the outcome.
     */
    private static ModifyPasswordActivity fill(String old, String password, String again) {
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) activity.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_new_password_again)).setText(again);
        activity.findViewById(R.id.btn_confirm).performClick();
        return activity;
    }
}
