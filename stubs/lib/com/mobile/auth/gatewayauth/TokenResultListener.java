// Stand-in for Aliyun number-authentication (carrier one-tap login) SDK's listener: the SDK is not served and
// talks to the carriers' gateways.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
