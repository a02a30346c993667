// Stand-in for Baidu Map SDK's geocoder listener: the SDK is not served and its search talks to Baidu's servers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
