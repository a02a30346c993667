package com.lanlatro.httplib.repository;

import android.content.Context;

import com.lanlatro.httplib.BuildConfig;
import com.lanlatro.httplib.LibApplication;
import com.lanlatro.httplib.net.AddCookiesInterceptor;
import com.lanlatro.httplib.net.ReceivedCookiesInterceptor;
import com.lanlatro.httplib.utils.EncryptionUtil;
import com.lanlatro.httplib.utils.SpEditor;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 协程接口（ApiService）的 Retrofit 单例，地址取自 BuildConfig.SERVEL_URL，
 * 请求头与 HttpClientHelper 相同：Cookie、token（都取自保存的 "cookie"）和 Accept-Language
 */
public class RetrofitFactory {

    private static Retrofit retrofit;

    public static synchronized Retrofit getInstance() {
        if (retrofit == null) {
            Context context = LibApplication.getInstance();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(new AddCookiesInterceptor(context))
                    .addInterceptor(new ReceivedCookiesInterceptor(context))
                    .addNetworkInterceptor(chain -> {
                        Request.Builder builder = EncryptionUtil.newRequestBuilder(chain.request());
                        builder.addHeader("token", SpEditor.getInstance(context).loadStringInfo("cookie"));
                        builder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
                        return chain.proceed(builder.build());
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BuildConfig.SERVEL_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }
}
