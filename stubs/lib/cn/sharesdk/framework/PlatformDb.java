// Stand-in for ShareSDK's PlatformDb (the authorised user's data on a platform): ShareSDK is not served and talks
// to the platforms' client apps and MobTech's servers. exportData() gives it as JSON.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> mData = new LinkedHashMap<>();

    void put(String key, String value) {
        mData.put(key, value);
    }

    void clear() {
        mData.clear();
    }

    Map<String, String> data() {
        return mData;
    }

    public String exportData() {
        return new JSONObject(mData).toString();
    }
}
