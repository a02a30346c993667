// Stand-in for Baidu Map SDK's com.baidu.mapapi.SDKInitializer: the SDK is not served and carries native code
// (map engine, search, location) that talks to Baidu's servers. It keeps the application context and the one
// android.location.Geocoder (the phone's geocoder) that the search and location stand-ins read addresses from;
// a Robolectric test gives that geocoder its addresses with shadowOf(SDKInitializer.getGeocoder(context)).
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;

import java.util.Locale;

public class SDKInitializer {
    private static Context sContext;
    private static Geocoder sGeocoder;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize(), or null before it. */
    public static Context getContext() {
        return sContext;
    }

    /**
     * The phone's geocoder, one per process; made from the given context, or the one given to initialize() when
     * that is null. Null when no context is known or the phone has no geocoder.
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        if (sGeocoder == null) {
            Context c = context != null ? context : sContext;
            if (c == null || !Geocoder.isPresent()) {
                return null;
            }
            Context app = c.getApplicationContext() != null ? c.getApplicationContext() : c;
            sGeocoder = new Geocoder(app, Locale.getDefault());
        }
        return Geocoder.isPresent() ? sGeocoder : null;
    }
}
