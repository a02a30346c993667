// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer: the SDK is not served and carries native code
// (map engine, search) that talks to Baidu's servers. It keeps the application context the search stand-ins use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize(), or null before it (the SDK's components read it from here). */
    public static Context getContext() {
        return sContext;
    }
}
