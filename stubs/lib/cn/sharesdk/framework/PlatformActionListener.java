// Stand-in for ShareSDK's PlatformActionListener: ShareSDK is not served and talks to the platforms' client apps
// and MobTech's servers.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
