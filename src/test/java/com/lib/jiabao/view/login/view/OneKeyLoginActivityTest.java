/*
 * Tests one-tap login with and without a SIM number. With a number, the screen logs in through the
 * backend, stores the phone and cookie, and starts the binding screen with origin 1 because it is
 * a first login. Without one, it finishes and starts the SMS login screen instead.
 */
package com.lib.jiabao.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {

    @Before
    public void setUp() {
        LoginScreens.start();
    }

    @Test
    public void numberOnTheSimLogsInThroughTheBackend() {
        // The SIM number is set with a country code and dashes; the phone stored after login is
        // the plain number asserted below.
        LoginScreens.simNumber("+86 138-0013-8000");
        OneKeyLoginActivity a = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // The screen finishes only after the login answer, so the Intent is read after that.
        LoginScreens.waitFor(a::isFinishing);

        Intent next = LoginScreens.next(a);
        // a first login goes on to bind the home community
        assertEquals(BindAreaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("origin", 0));
        assertEquals("13800138000", HAccountManager.sharedInstance().getPhone());
        // A successful login leaves a non-empty cookie in SpEditor.
        assertFalse(SpEditor.getInstance(RuntimeEnvironment.getApplication()).loadStringInfo("cookie").isEmpty());
    }

    @Test
    public void noNumberFallsBackToSmsLogin() {
        // With no number on the SIM, one-tap login cannot log in and must fall back.
        LoginScreens.simNumber(null);
        OneKeyLoginActivity a = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        LoginScreens.waitFor(a::isFinishing);

        assertEquals(LoginActivity.class.getName(), LoginScreens.next(a).getComponent().getClassName());
    }
}
