/*
 * Checks the settings push switch against the server. It starts checked and a click turns it off.
 * A second, new SettingActivity shows it off, and a click turns it back on.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.SwitchCompat;

import com.lanlatro.httplib.utils.ProgressUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
    }

    /** The push switch shows the server's setting; turning it off is kept there and shown on the next visit. */
    @Test
    public void pushSwitchIsKeptByTheServer() {
        SwitchCompat push = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sw_push);
        Ui.waitUntil(push::isChecked);

        push.performClick();
        Ui.waitUntil(() -> !push.isChecked());

        SwitchCompat again = Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.sw_push);
        // Waiting for ProgressUtils.progressBar to be cleared marks the new screen's load as done,
        // so the unchecked state is the server's value rather than an initial one.
        Ui.waitUntil(() -> ProgressUtils.progressBar == null);
        assertFalse(again.isChecked());
        again.performClick();
        Ui.waitUntil(again::isChecked);
    }
}
