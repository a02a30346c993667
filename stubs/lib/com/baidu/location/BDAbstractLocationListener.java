// Stand-in for Baidu Location SDK's abstract listener: the SDK is not served and carries native code.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
