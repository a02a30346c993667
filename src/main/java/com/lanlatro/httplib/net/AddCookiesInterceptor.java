/*
 * OkHttp interceptor that copies each outgoing request, adds a Cookie header holding the string
 * SpEditor has stored under the key "cookie", and passes the rebuilt request down the chain.
 */
package com.lanlatro.httplib.net;

import android.content.Context;

import com.lanlatro.httplib.utils.SpEditor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddCookiesInterceptor implements Interceptor {
    private static Context mContext;

    public AddCookiesInterceptor(Context context) {
        this.mContext = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (mContext != null) {
            //添加cookie到请求的header中
            builder.addHeader("Cookie", SpEditor.getInstance(mContext).loadStringInfo("cookie"));
        }
        return chain.proceed(builder.build());
    }
}
