// Stand-in for Baidu Map SDK's com.baidu.mapapi.model.LatLng: the SDK is not served and carries native code.
// Serializable because the app passes lists of PoiInfo (which hold one) through Intent extras.
package com.baidu.mapapi.model;

import java.io.Serializable;

public class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
