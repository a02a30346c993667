/*
 * Prefixes the server base to paths that do not contain "http"; null yields an empty string.
 */
package com.lib.jiabao.util;

import com.lib.jiabao.engine.NetworkConfig;

public class UrlUtil {
    /**
     * 拼接链接
     */
    public static String urlSplicing(String url) {
        if (url == null) {
            return "";
        } else {
            return !url.contains("http") ? NetworkConfig.SERVER_TEMP + url : url;
        }
    }
}
