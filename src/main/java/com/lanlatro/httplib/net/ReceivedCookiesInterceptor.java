/*
 * Keeps server cookies between calls: after the request has gone through the rest of the chain, it
 * takes the name=value part of each Set-Cookie header and merges it by name into the single string
 * stored under "cookie" in SpEditor. Nothing is written when the response has no Set-Cookie
 * header.
 */
package com.lanlatro.httplib.net;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.httplib.utils.SpEditor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 保存响应里的 Set-Cookie，AddCookiesInterceptor 在之后的请求里带上
 */
public class ReceivedCookiesInterceptor implements Interceptor {

    private final Context mContext;

    public ReceivedCookiesInterceptor(Context context) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        if (!cookies.isEmpty()) {
            // 并进已存的 cookie：同名的换成新值，没再发来的照旧留着
            Map<String, String> pairs = new LinkedHashMap<>();
            // The stored string was joined with "; ", so each piece is trimmed. A piece without
            // "=" uses its whole text as its key. For example, "tk-1; PHPSESSID=s-9" gives the
            // keys "tk-1" and "PHPSESSID".
            for (String saved : SpEditor.getInstance(mContext).loadStringInfo("cookie").split(";")) {
                if (!TextUtils.isEmpty(saved.trim())) {
                    pairs.put(saved.split("=")[0].trim(), saved.trim());
                }
            }
            for (String cookie : cookies) {
                // 只留 name=value，去掉 Path、Expires 等属性
                String pair = cookie.split(";")[0].trim();
                if (!TextUtils.isEmpty(pair)) {
                    // put on a key that is already present replaces the value but keeps the key's
                    // first position in the LinkedHashMap.
                    pairs.put(pair.split("=")[0].trim(), pair);
                }
            }
            // With "tk-1; PHPSESSID=s-9" stored and "lang=zh; path=/" received, the stored string
            // becomes "tk-1; PHPSESSID=s-9; lang=zh". Receiving "PHPSESSID=x" instead would give
            // "tk-1; PHPSESSID=x".
            SpEditor.getInstance(mContext).saveStringInfo("cookie", TextUtils.join("; ", pairs.values()));
        }
        return response;
    }
}
