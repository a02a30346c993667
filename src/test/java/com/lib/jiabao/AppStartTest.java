/*
 * Checks that Robolectric starts the Application class named in the manifest, on SDK 35. The same
 * instance must be returned by MainApplication.sharedInstance, LibApplication.getInstance and
 * MainApplication.getAppContext.
 */
package com.lib.jiabao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Build;

import com.lanlatro.httplib.LibApplication;
import com.lib.jiabao.engine.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestStarts() {
        // Fails if the test runs on any other SDK level.
        assertEquals(35, Build.VERSION.SDK_INT);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.sharedInstance());
        assertSame(app, LibApplication.getInstance());
        assertSame(app, MainApplication.getAppContext());
    }
}
