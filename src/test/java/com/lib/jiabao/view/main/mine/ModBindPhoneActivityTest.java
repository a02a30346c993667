/*
 * Robolectric tests drive the phone-rebinding screen against a local test backend, which setUp
 * starts and logs into with a stored phone before each test. Each test types into the screen's
 * fields, clicks its buttons, and waits on backend or toast state before asserting. The three
 * tests cover a successful change, a code request while the network is unreachable, and a
 * too-short number.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.net.ServerSocket;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModBindPhoneActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
        HAccountManager.sharedInstance().setPhone("13800138000");
    }

    /** A new phone, its SMS code, and the profile gets the new number back. */
    @Test
    public void phoneIsChanged() {
        ModBindPhoneActivity activity = Robolectric.buildActivity(ModBindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900139000");
        activity.findViewById(R.id.cdb_code).performClick();
        // Sending the code finishes asynchronously, so this waits until the backend has recorded a
        // code for the new number, then reads it back and types it in.
        Ui.waitUntil(() -> BackendServer.lastSmsCode("13900139000") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(BackendServer.lastSmsCode("13900139000"));
        activity.findViewById(R.id.btn_confirm).performClick();

        // Confirm finishes the screen once the change succeeds, and the new number must show up in
        // the result intent's userPhone extra and in the account manager.
        Ui.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("13900139000", shadowOf(activity).getResultIntent().getStringExtra("userPhone"));
        assertEquals("13900139000", HAccountManager.sharedInstance().getPhone());
    }

    /** Offline: the code is not sent, and the screen says so. */
    @Test
    public void codeThatCannotBeSentIsShown() throws Exception {
        ModBindPhoneActivity activity = Robolectric.buildActivity(ModBindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900139000");
        // The current port is kept so the finally block can restore it, and later tests still
        // reach the backend.
        String port = System.getProperty("https.proxyPort");
        // Port 0 lets the system pick a free port, which is released when this block ends, leaving
        // nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            activity.findViewById(R.id.cdb_code).performClick();
            Ui.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastSmsCode("13900139000"));
    }

    @Test
    public void badPhoneIsRefused() {
        ModBindPhoneActivity activity = Robolectric.buildActivity(ModBindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("1390013");
        activity.findViewById(R.id.cdb_code).performClick();
        // The seven-digit number is refused right away, so the toast is checked without waiting.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.btn_confirm).performClick();
        // Pending work runs first, so the toast and finishing checks see the settled state.
        Ui.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
