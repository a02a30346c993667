/*
 * Wraps one Baidu LocationClient that is configured once in the constructor. Callers register a
 * listener, may switch to foreground mode with a notification, then call start and later stop on
 * the same client.
 */
package com.lib.jiabao.service;

import android.app.Notification;
import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位的封装：高精度、带地址，每 5 秒定位一次，直到 stop()
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for latitude and longitude in Baidu's own coordinate system rather than raw
        // GPS coordinates.
        option.setCoorType("bd09ll");
        // Interval between reported fixes, in milliseconds, so results keep arriving every five
        // seconds while started.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    /**
     * Register before start() so that no result arrives before a listener is present.
     */
    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void enableLocInForeground(int id, Notification notification) {
        client.enableLocInForeground(id, notification);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
