// Stand-in for Baidu Map SDK's PoiSearch: the SDK is not served and its search talks to Baidu's servers.
// searchInCity asks the phone's geocoder (SDKInitializer.getGeocoder) for "<city> <keyword>" and answers, on the
// main thread, with the places it returns (kept to the given city when cityLimit is set); an empty keyword, no
// geocoder or no match gives a result with no POIs (getAllPoi() == null), as the real SDK does when nothing is
// found.
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int MAX_RESULTS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;
    private boolean mDestroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        if (mDestroyed || option == null) {
            return false;
        }
        Geocoder geocoder = SDKInitializer.getGeocoder(null);
        String keyword = option.mKeyword == null ? "" : option.mKeyword.trim();
        if (keyword.isEmpty() || geocoder == null) {
            deliver(option, null);
            return true;
        }
        String city = option.mCity == null ? "" : option.mCity.trim();
        String query = city.isEmpty() || keyword.contains(city) ? keyword : city + " " + keyword;
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(option, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(option, null);
                }
            });
        } else {
            List<Address> addresses = null;
            try {
                // Below API 33 this blocks the calling thread, and deliver only posts the callback
                // to the main thread; the real PoiSearch runs its server search in the background.
                addresses = geocoder.getFromLocationName(query, MAX_RESULTS);
            } catch (Exception e) {
                // no geocoder service: nothing found
            }
            deliver(option, addresses);
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private void deliver(PoiCitySearchOption option, List<Address> addresses) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> pois = new ArrayList<>();
        if (addresses != null) {
            for (Address a : addresses) {
                if (!a.hasLatitude() || !a.hasLongitude()) {
                    continue;
                }
                String city = text(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                if (option.mCityLimit && option.mCity != null && !option.mCity.isEmpty()
                        && !city.isEmpty() && !city.equals(option.mCity)) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                String line = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
                poi.name = a.getFeatureName() != null ? a.getFeatureName() : line;
                poi.address = line;
                poi.province = text(a.getAdminArea());
                poi.city = city;
                poi.area = text(a.getSubLocality());
                poi.location = new LatLng(a.getLatitude(), a.getLongitude());
                pois.add(poi);
            }
        }
        result.mAllPoi = pois.isEmpty() ? null : pois;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
