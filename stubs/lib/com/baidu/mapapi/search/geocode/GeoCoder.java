// Stand-in for Baidu Map SDK's GeoCoder: the SDK is not served and its search talks to Baidu's servers.
// reverseGeoCode answers, on the main thread, with the point it was given: province/city/district/street and the
// address line come from the phone's geocoder (SDKInitializer.getGeocoder) when it knows the point (empty
// otherwise), and the POI list holds that one point, named by its address (or by its coordinates when no address
// is known).
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (mDestroyed || option == null || option.mLocation == null) {
            return false;
        }
        // The lookup runs on the calling thread, because Android's Geocoder.getFromLocation
        // blocks, and only the callback is posted to the main thread; the real SDK queries Baidu's
        // servers in the background.
        final ReverseGeoCodeResult result = reverse(option.mLocation);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static ReverseGeoCodeResult reverse(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        String line = "";
        String feature = null;
        Geocoder geocoder = SDKInitializer.getGeocoder(null);
        if (geocoder != null) {
            try {
                List<Address> found = geocoder.getFromLocation(point.latitude, point.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    detail.province = text(a.getAdminArea());
                    detail.city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    detail.district = text(a.getSubLocality());
                    detail.street = text(a.getThoroughfare());
                    detail.streetNumber = text(a.getSubThoroughfare());
                    line = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0))
                            : detail.province + detail.city + detail.district + detail.street + detail.streetNumber;
                    feature = a.getFeatureName();
                }
            } catch (Exception e) {
                // the phone knows nothing about this point
            }
        }
        PoiInfo here = new PoiInfo();
        here.name = feature != null && !feature.isEmpty() ? feature
                : !line.isEmpty() ? line
                : String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude);
        here.address = line;
        here.province = detail.province;
        here.city = detail.city;
        here.area = detail.district;
        here.location = point;
        // Unlike the real SDK, which lists POIs near the point, this list always holds just the
        // asked-for point.
        List<PoiInfo> pois = new ArrayList<>();
        pois.add(here);
        result.location = point;
        result.address = line;
        result.addressDetail = detail;
        result.poiList = pois;
        return result;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
