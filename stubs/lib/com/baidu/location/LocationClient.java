// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient: the SDK is not served and carries native
// code that asks Baidu's location service. Here the position is the phone's own: start() reads
// LocationManager.getLastKnownLocation (GPS and network providers) and hands a BDLocation to the registered
// listeners on the main thread. When the option asks for an address, province/city/district come from the
// phone's geocoder (the one SDKInitializer.getGeocoder shares with the map search stand-ins). Coordinates are
// passed on as the phone gives them (no bd09 conversion). With no position (no provider fix, no permission) the
// listeners get TypeCriteriaException, as from the real SDK. A scan span of 1000 ms or more repeats the fix
// until stop().
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = locate();
            for (Object listener : new ArrayList<>(mListeners)) {
                if (listener instanceof BDAbstractLocationListener) {
                    ((BDAbstractLocationListener) listener).onReceiveLocation(location);
                } else {
                    ((BDLocationListener) listener).onReceiveLocation(location);
                }
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            } else {
                mStarted = false;
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mHandler.removeCallbacks(mLocate);
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    /** Foreground location only keeps the real SDK's service alive; nothing to keep alive here. */
    public void enableLocInForeground(int id, Notification notification) {
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        boolean gps = false;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                if (mOption.openGps) {
                    best = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    gps = best != null;
                }
                Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (network != null && (best == null || network.getTime() > best.getTime())) {
                    best = network;
                    gps = false;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        if (best == null) {
            return result;
        }
        result.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        result.radius = best.hasAccuracy() ? best.getAccuracy() : 0f;
        if (mOption.needDeviceDirect && best.hasBearing()) {
            result.direction = best.getBearing();
        }
        Geocoder geocoder = mOption.needAddress ? SDKInitializer.getGeocoder(mContext) : null;
        if (geocoder != null) {
            try {
                List<Address> addresses = geocoder.getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                    result.district = address.getSubLocality();
                }
            } catch (Exception e) {
                // no address known: the fix goes out with coordinates only
            }
        }
        return result;
    }
}
