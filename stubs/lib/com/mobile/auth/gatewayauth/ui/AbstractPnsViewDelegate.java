// Stand-in for Aliyun number-authentication SDK's delegate for custom views on its authorisation page: the SDK
// is not served and talks to the carriers' gateways. The stand-in shows no authorisation page, so
// onViewCreated is only called if a page is ever inflated with this delegate.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View mRootView;

    public abstract void onViewCreated(View view);

    /**
     * Always null in this stub, which never sets it; the real SDK fills it when inflating the
     * registered layout.
     */
    public View getRootView() {
        return mRootView;
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
