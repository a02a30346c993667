// Stand-in for Baidu Location SDK's listener interface: the SDK is not served and carries native code.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
