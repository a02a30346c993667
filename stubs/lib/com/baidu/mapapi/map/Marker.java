// Stand-in for Baidu Map SDK's Marker overlay: the SDK is not served and carries native code (the map is a
// renderer). A marker here is its position and icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    private final LatLng mPosition;
    private BitmapDescriptor mIcon;

    Marker(LatLng position, BitmapDescriptor icon) {
        mPosition = position;
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        // Only stores the new icon; the real SDK redraws the marker on the map, which this stub
        // never draws.
        mIcon = icon;
    }
}
