// Stand-in for Baidu Map SDK's MapView: the SDK is not served and carries native code (an OpenGL map renderer fed
// by Baidu's tile servers). This is a plain, empty FrameLayout that draws nothing; it owns the BaiduMap
// controller and passes touches to the map's touch listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Does nothing in this stub, unlike the real MapView, which shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    public void setMapCustomStylePath(String path) {
    }

    public void setMapCustomStyleEnable(boolean enable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMap.dispatchTouch(event);
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
