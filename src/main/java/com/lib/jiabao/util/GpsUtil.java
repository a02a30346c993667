/*
 * Reports whether location is available at all by checking the GPS and network providers through
 * LocationManager.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位开关
 */
public class GpsUtil {

    /**
     * GPS 或网络定位有一个打开即为 true
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If no location service is available, the method returns false.
        if (manager == null) {
            return false;
        }
        // The check short-circuits, so the network provider is asked only when GPS is off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
