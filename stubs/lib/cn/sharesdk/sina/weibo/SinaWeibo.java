// Stand-in for ShareSDK's SinaWeibo platform: ShareSDK is not served and hands shares and sign-ins to the com.sina.weibo client
// app and MobTech's servers. See cn.sharesdk.framework.Platform for what happens instead.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }
}
