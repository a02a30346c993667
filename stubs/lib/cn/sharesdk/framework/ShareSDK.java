// Stand-in for ShareSDK's entry point: ShareSDK is not served and talks to the platforms' client apps and
// MobTech's servers. getPlatform gives one Platform per name. setClientUser is the stand-in's own: it says which
// user the platform's client app on this device is signed in as (a test sets it; nobody by default).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, String[]> CLIENT_USERS = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The user the named platform's client app holds on this device; null userId clears it. */
    public static synchronized void setClientUser(String platformName, String userId, String unionId, String userName) {
        if (userId == null) {
            CLIENT_USERS.remove(platformName);
        } else {
            CLIENT_USERS.put(platformName, new String[]{userId, unionId == null ? "" : unionId,
                    userName == null ? "" : userName});
        }
    }

    static synchronized String[] clientUser(String platformName) {
        String[] user = CLIENT_USERS.get(platformName);
        return user != null ? user : new String[]{"", "", ""};
    }
}
