// Stand-in for ShareSDK's QQ platform: ShareSDK is not served and hands shares and sign-ins to the com.tencent.mobileqq client
// app and MobTech's servers. See cn.sharesdk.framework.Platform for what happens instead.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }
}
