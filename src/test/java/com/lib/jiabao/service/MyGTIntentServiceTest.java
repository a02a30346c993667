/*
 * Checks the push intent service in two flows. In the first, the client-id intent queued at app
 * start is run while logged out, and the backend must store nothing for the phone. The same intent
 * run again after login must store the id. In the second, a transparent message is delivered and
 * run through the service while a LoginActivity is open. That screen's tip banner must show the
 * content, and exactly one notification must carry the JSON's title and text and open
 * MainActivity.
 */
package com.lib.jiabao.service;

import static com.lib.jiabao.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.R;
import com.lib.jiabao.view.login.view.LoginActivity;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.State;

/** Getui push: the client id goes to the backend for a logged-in user; a message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class MyGTIntentServiceTest {

    private static final String PHONE = "13800138000";
    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clientIdReachesTheBackendOnlyWhenLoggedIn() throws Exception {
        // the push SDK, started with the app, hands the service this phone's client id
        Intent clientId = shadowOf(app).getNextStartedService();
        // The first queued start must target the push service, or the client-id intent under test
        // would be the wrong one.
        assertEquals(MyGTIntentService.class.getName(), clientId.getComponent().getClassName());
        String cid = PushManager.getInstance().getClientid(app);

        run(clientId);
        // The logged-out run has nothing to wait on, so a fixed pause gives any upload time to
        // land before asserting the stored id is still empty.
        Thread.sleep(300);
        assertEquals("", State.pushClientId(PHONE));

        TestBackend.login(PHONE);
        run(clientId);
        // The upload after login is asynchronous, so the check polls until the backend holds the
        // id read from the SDK.
        await(() -> cid.equals(State.pushClientId(PHONE)));
    }

    @Test
    public void messageShowsANotificationThatOpensTheMainScreen_andABannerOnTheOpenScreen() {
        String message = "{\"title\":\"回收提醒\",\"content\":\"回收员已接单\",\"type\":\"1\"}";
        assertTrue(PushManager.deliverTransmitMessage(app, message.getBytes(StandardCharsets.UTF_8)));
        Intent delivered;
        // Earlier starts that still carry the client-id extra are skipped, leaving the intent that
        // holds the delivered message.
        do {
            delivered = shadowOf(app).getNextStartedService();
        } while (delivered.hasExtra("com.igexin.sdk.clientid"));
        LoginActivity open = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(delivered);
        // The banner and the notification are posted through the main looper, so it is drained
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the open screen shows the message in its banner too
        assertEquals("回收员已接单", ((TextView) open.getMTipView().findViewById(R.id.contentTv)).getText().toString());
        assertNotNull(open.getMTipView().getParent());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("回收提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("回收员已接单", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Builds a new service for every call and runs onCreate, then one start command with flags 0
     * and start id 1, so repeated runs share no instance state.
     */
    private static void run(Intent intent) {
        Robolectric.buildService(MyGTIntentService.class, intent).create().startCommand(0, 1);
    }
}
