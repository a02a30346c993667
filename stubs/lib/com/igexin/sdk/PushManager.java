// Stand-in for Getui push SDK's PushManager: the SDK is not served and talks to Getui's push servers. The client
// id is made once per install (32 hex digits) and kept in the app's SharedPreferences ("getui_push"), as is the
// on/off state. Once initialize() and registerPushIntentService() have both been called with push on, the client
// id goes to the registered GTIntentService subclass's onReceiveClientId, through an Intent that starts it.
// deliverTransmitMessage(...) is how a pass-through message from the push server arrives: a test calls it, and it
// reaches onReceiveMessageData the same way, unless push was turned off.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "cid";
    private static final String KEY_PUSH_ON = "push_on";
    private static final PushManager INSTANCE = new PushManager();

    private boolean mInitialized;
    private Class<? extends GTIntentService> mServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        mInitialized = true;
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        mServiceClass = serviceClass;
        sendClientId(context);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
        sendClientId(context);
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
    }

    /**
     * Gives null before initialize(). After that it makes and stores an id on first call, even
     * with no service registered or push off, whereas the real SDK returns an id only once Getui's
     * servers have assigned one.
     */
    public String getClientid(Context context) {
        return mInitialized ? clientId(context) : null;
    }

    /**
     * A pass-through message pushed to this device: starts the registered GTIntentService with it.
     *
     * @return false when it is not delivered (SDK not initialised, no service registered, or push turned off)
     */
    public static boolean deliverTransmitMessage(Context context, byte[] payload) {
        PushManager pm = INSTANCE;
        if (!pm.mInitialized || pm.mServiceClass == null || !prefs(context).getBoolean(KEY_PUSH_ON, true)) {
            return false;
        }
        GTTransmitMessage message = new GTTransmitMessage(UUID.randomUUID().toString().replace("-", ""), payload);
        Intent intent = new Intent(context, pm.mServiceClass).putExtra(GTIntentService.EXTRA_TRANSMIT, message);
        context.startService(intent);
        return true;
    }

    private void sendClientId(Context context) {
        if (!mInitialized || mServiceClass == null || !prefs(context).getBoolean(KEY_PUSH_ON, true)) {
            return;
        }
        Intent intent = new Intent(context, mServiceClass).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context));
        context.startService(intent);
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = prefs(context);
        String cid = prefs.getString(KEY_CLIENT_ID, null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, cid).apply();
        }
        return cid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
