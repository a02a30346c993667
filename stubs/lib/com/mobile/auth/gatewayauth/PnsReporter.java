// Stand-in for Aliyun number-authentication SDK's log reporter: the SDK is not served and talks to the carriers'
// gateways. Nothing is reported.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean mLoggerEnable;

    public void setLoggerEnable(boolean enable) {
        mLoggerEnable = enable;
    }
}
