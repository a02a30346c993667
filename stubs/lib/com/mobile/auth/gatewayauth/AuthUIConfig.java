// Stand-in for Aliyun number-authentication SDK's authorisation-page look (AuthUIConfig.Builder): the SDK is not
// served and talks to the carriers' gateways. The stand-in shows no authorisation page, so the settings are
// accepted and not used.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

public class AuthUIConfig {
    AuthUIConfig() {
    }

    public static class Builder {
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setLightColor(boolean v) { return this; }
        public Builder setWebViewStatusBarColor(int v) { return this; }
        public Builder setStatusBarColor(int v) { return this; }
        public Builder setStatusBarUIFlag(int v) { return this; }
        public Builder setLogoHidden(boolean v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setPrivacyMargin(int v) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setPrivacyConectTexts(String[] v) { return this; }
        public Builder setPrivacyOperatorIndex(int v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setProtocolGravity(int v) { return this; }
        public Builder setProtocolLayoutGravity(int v) { return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { return this; }
        public Builder setCheckedImgDrawable(Drawable v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }

        /**
         * create() returns the same empty config whatever the builder was given, since every
         * setter above drops its argument, whereas the SDK's builder keeps each value and its
         * AuthUIConfig carries them to the authorisation page it draws.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
