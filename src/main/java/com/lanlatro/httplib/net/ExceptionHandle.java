package com.lanlatro.httplib.net;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转换成 OkHttpException，服务端返回的错误原样交给回调
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static OkHttpException handleException(Throwable e) {
        if (e instanceof OkHttpException) {
            return (OkHttpException) e;
        } else if (e instanceof HttpException) {
            return new OkHttpException(((HttpException) e).code(), "网络错误", e.toString());
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException) {
            return new OkHttpException(PARSE_ERROR, "数据解析错误", e.toString());
        } else if (e instanceof SocketTimeoutException) {
            return new OkHttpException(TIMEOUT_ERROR, "网络连接超时", e.toString());
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            return new OkHttpException(NETWORK_ERROR, "网络连接失败，请检查网络", e.toString());
        }
        return new OkHttpException(UNKNOWN, "未知错误", e.toString());
    }
}
