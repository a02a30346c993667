/*
 * Turns objects into JSON with one shared default Gson instance, which Gson allows to be used from
 * many threads.
 */
package com.lib.jiabao.util;

import com.google.gson.Gson;

/**
 * JSON 转换
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
