// Stand-in for Getui push SDK's GTIntentService, the base of the app's push receiver: the SDK is not served and
// talks to Getui's push servers. PushManager starts the registered subclass with an Intent, as Android starts any
// service; onStartCommand hands the Intent's client id or pass-through message to the callbacks on the main
// thread and stops. (Under Robolectric a started service is only recorded: run it with
// Robolectric.buildService(cls, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).)
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends Service {
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.clientid";
    static final String EXTRA_TRANSMIT = "com.igexin.sdk.transmit";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String clientId = intent.getStringExtra(EXTRA_CLIENT_ID);
            if (clientId != null) {
                onReceiveClientId(this, clientId);
            }
            Object message = intent.getSerializableExtra(EXTRA_TRANSMIT);
            if (message instanceof GTTransmitMessage) {
                onReceiveMessageData(this, (GTTransmitMessage) message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Never called by this stub, nor are the online-state, command-result and notification
     * callbacks below; the Getui SDK calls them when its push service reports these events.
     */
    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
