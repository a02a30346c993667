// Stand-in for Baidu Map SDK's BaiduMap controller: the SDK is not served and carries native code (the map is a
// renderer). Nothing is drawn: the map keeps its camera (centre, zoom) and location layer state. setMapStatus /
// animateMapStatus move the camera and then, on the main thread as the real map does after a move, report
// start/change/finish to the OnMapStatusChangeListener; touches on the MapView go to the OnMapTouchListener.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        int REASON_DEVELOPER_CHANGE = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 百度地图默认缩放级别 12，中心点未知
    private MapStatus mStatus = new MapStatus(null, 12f);
    private OnMapStatusChangeListener mStatusListener;
    private OnMapTouchListener mTouchListener;
    private OnMarkerClickListener mMarkerClickListener;
    private boolean mMyLocationEnabled;
    private MyLocationConfiguration mMyLocationConfiguration;
    private MyLocationData mMyLocationData;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update);
    }

    /**
     * This works the same as setMapStatus here: the camera jumps at once and reports every step
     * together. Baidu's map animates and reports changes as it moves.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update);
    }

    private void move(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus status = update.applyTo(mStatus);
        mStatus = status;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mStatusListener;
                if (listener == null) {
                    return;
                }
                listener.onMapStatusChangeStart(status);
                listener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_CHANGE);
                listener.onMapStatusChange(status);
                listener.onMapStatusChangeFinish(status);
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * The listener is only stored and nothing ever calls it, so unlike the real map, marker taps
     * reach no listener.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    void dispatchTouch(MotionEvent event) {
        if (mTouchListener != null) {
            mTouchListener.onTouch(event);
        }
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }
}
