/*
 * Configures the one-tap phone login page of PhoneNumberAuthHelper. configAuthPage replaces any
 * registered custom layout with custom_full_port, whose back and switch views are wired once the
 * helper creates them. It then sets the whole AuthUIConfig: hidden nav bar, number and slogan
 * offsets, login button, privacy text, check-box images and screen orientation. Clicks from the
 * custom layout go through mActivity, so the activity given to the constructor must be a
 * OneKeyLoginActivity for back to work.
 */
package com.lib.jiabao.view.login.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.lib.jiabao.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class CustomXmlConfig extends BaseUIConfig {

    /**
     * Same activity as the inherited mActivity, kept under a second name.
     */
    private Activity activity;
    public CustomXmlConfig(Activity activty, PhoneNumberAuthHelper mAuthHelper) {
        super(activty,mAuthHelper);
        this.activity = activty;
    }

    /**
     * Each call rebuilds the custom layout registration and the complete UI config from scratch.
     * The colour 0xFFFFFFFF passed for both status bars is opaque white in ARGB.
     */
    @Override
    public void configAuthPage() {
        //横竖屏逻辑
        int screenOrientation;
        //对于竖屏进行单独适配
        //可以选择ActivityInfo.SCREEN_ORIENTATION_PORTRAIT(强制竖屏)和ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT("竖屏"和"反向竖屏"的切换)


        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only on SDK 26 does the page take the orientation of the activity beneath it instead
            // of a portrait setting; every other level allows portrait and reversed portrait by
            // sensor.
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        //一键登录页面添加自定义控件
        //------------------------添加自定义控件开始-----------------
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Both kinds of earlier registration are removed before the new layout is added, so the
        // page carries only what this call registers.
        mAuthHelper.removeAuthRegisterViewConfig();

        //自定义控制交互示例（自定义控件根布局ID）
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                //传入custom_full_port，自定义全屏界面，放置返回按钮和切换其他登录方式
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {

                    @Override
                    public void onViewCreated(View view) {
                        // These lookups run in onViewCreated, only once the helper hands over the
                        // created view, so btn_back and tv_switch are searched for after the
                        // layout exists.
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the auth page first, then backs out of the host; the cast
                                // throws ClassCastException if mActivity is not a
                                // OneKeyLoginActivity.
                                mAuthHelper.quitLoginPage();
                                ((OneKeyLoginActivity)mActivity).onBackPressed();
                            }
                        });
                        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens LoginActivity on top without quitting the auth page or
                                // finishing the host.
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                mActivity.startActivity(intent);
                            }
                        });
                    }
                })
                .build());
        //------------------------添加自定义控件结束-----------------

        //------------------------自定义一体化界面开始-----------------
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                //导航栏文本颜色（字体模式）
                .setLightColor(true)
                //设置授权页webview的状态栏颜色（包含协议二次弹窗和运营商页面）
                .setWebViewStatusBarColor(0xFFFFFFFF)
                .setStatusBarColor(0xFFFFFFFF)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setLogoHidden(true)
                .setNumberSize(22)
                .setNumFieldOffsetY(185)
                .setSloganOffsetY(222)
                .setSloganTextSize(12)
                .setLogBtnText("本机号一键登录")
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(28)
                .setSwitchAccHidden(true).setPrivacyOffsetY(400)
                .setPrivacyMargin(12)
                .setAppPrivacyOne("示例应用用户协议", "http://www.sample-app.example/h5/www/agreement/user/useragreement.html")
                .setAppPrivacyTwo("示例应用隐私协议", "https://apis.sample-app.example/admin/privacy-policy.html")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyConectTexts(new String[]{"和", "以及"})
                .setPrivacyOperatorIndex(2)
                .setPrivacyBefore("我已阅读并同意")

                .setProtocolGravity(Gravity.LEFT)
                .setProtocolLayoutGravity(Gravity.LEFT)
                .setUncheckedImgDrawable(mActivity.getDrawable(R.mipmap.login_v2_no))
                .setCheckedImgDrawable(mActivity.getDrawable(R.mipmap.login_v2_yes))
                //设置页面屏幕方向
                .setScreenOrientation(screenOrientation)
                .create());

        //------------------------自定义一体化界面结束-----------------
    }
}
