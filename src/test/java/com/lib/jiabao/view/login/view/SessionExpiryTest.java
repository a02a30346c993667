/*
 * Tests what happens when a login_out event is posted on LiveDataBus while a screen is open. A
 * one-tap login puts an account in place, and the binding screen it starts is the open screen.
 * Posting the event finishes that screen, starts one-tap login with origin "login_out", empties
 * the stored cookie and sets the account id back to 0.
 */
package com.lib.jiabao.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    @Before
    public void setUp() {
        LoginScreens.start();
    }

    @Test
    public void logoutAnswerClearsAccountAndOpensOneTapLogin() {
        // A SIM number makes one-tap login log in, so an account and cookie exist before the
        // logout.
        LoginScreens.simNumber("13800138000");
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        LoginScreens.waitFor(oneKey::isFinishing);
        // The binding screen is built from the Intent one-tap login started, so a screen is open
        // to receive the logout.
        BindAreaActivity screen = Robolectric.buildActivity(BindAreaActivity.class, LoginScreens.next(oneKey)).setup().get();
        assertEquals("13800138000", HAccountManager.sharedInstance().getPhone());

        // what the app posts when the backend answers that the login is no longer valid (code 400)
        LiveDataBus.get().with("login_out").setValue("");

        // setValue runs its observers right away on the main thread, so the screen has finished
        // without any waiting.
        assertTrue(screen.isFinishing());
        Intent next = LoginScreens.next(screen);
        assertEquals(OneKeyLoginActivity.class.getName(), next.getComponent().getClassName());
        // The origin extra is the text login_out.
        assertEquals("login_out", next.getStringExtra("origin"));
        // The cookie is emptied, not just changed.
        assertEquals("", SpEditor.getInstance(RuntimeEnvironment.getApplication()).loadStringInfo("cookie"));
        // Account id 0 means no account is logged in.
        assertEquals(0, HAccountManager.sharedInstance().getId());
    }
}
