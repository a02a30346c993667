// Stand-in for ShareSDK's Wechat platform: ShareSDK is not served and hands shares and sign-ins to the com.tencent.mm client
// app and MobTech's servers. See cn.sharesdk.framework.Platform for what happens instead.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }
}
