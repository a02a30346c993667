/*
 * Holds the activity, its application context and the auth helper shared by auth-page UI
 * configurations; init always returns a CustomXmlConfig, and subclasses apply their layout in
 * configAuthPage.
 */
package com.lib.jiabao.view.login.view;

import android.app.Activity;
import android.content.Context;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 在authPage环节根据本页面Ui配置接口和不同的控件布局方式，采取不同的UI配置方式。
 * 此处放置逻辑处理层复用的通用参数
 */

public abstract class BaseUIConfig {
    public Activity mActivity;
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;

    public static BaseUIConfig init(Activity activity, PhoneNumberAuthHelper mAuthHelper) {
        BaseUIConfig baseUIConfig;
            baseUIConfig = new CustomXmlConfig(activity, mAuthHelper);

        return baseUIConfig;
    }

    public BaseUIConfig(Activity activty, PhoneNumberAuthHelper mAuthHelper) {
        this.mActivity = activty;
        // The application context is kept apart from the activity, which subclasses still use for
        // drawables and starting screens.
        this.mContext = activty.getApplicationContext();
        this.mAuthHelper = mAuthHelper;
    }

    public abstract void configAuthPage();

    public void onResume() {

    }

}
