// Stand-in for MobTech's MobSDK core (ShareSDK's base): not served, and it talks to MobTech's servers. It keeps the
// app context and the user's answer to the privacy policy. Without init() the context is the running
// Application, as the real SDK finds it itself (it starts from its own ContentProvider).
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;
    private static boolean sPolicyGranted;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        sPolicyGranted = granted;
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                sContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sContext;
    }
}
