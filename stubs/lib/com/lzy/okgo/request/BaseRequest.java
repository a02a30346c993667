// Stand-in for OkGo 2.x (jeasonlzy, com.lzy.net:okgo), not served here: the request builder shared by
// GET and POST. execute() sends the request through OkHttp 3 and calls the callback back on the main
// thread: onBefore, then onSuccess or onError, then onAfter.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This stub has no cacheMode, cacheKey or retryCount setters, unlike OkGo 2's BaseRequest, so each
 * request is sent once and never read from a cache.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The OkHttp request this builder describes. */
    protected abstract Request generateRequest(Request.Builder builder);

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().tag(tag);
        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        builder.headers(headerBuilder.build());
        return generateRequest(builder);
    }

    protected static void eachParam(HttpParams params, ParamVisitor visitor) {
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                visitor.visit(entry.getKey(), value);
            }
        }
    }

    protected interface ParamVisitor {
        void visit(String key, String value);
    }

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        final Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                        callback.onAfter(null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // Any status outside 200–299 goes to onError here; OkGo 2 fails only on 404 or 500
                // and above, and hands other codes to convertSuccess.
                if (!response.isSuccessful()) {
                    final Exception e = new IllegalStateException("network error! http response code is " + response.code());
                    response.close();
                    onFailed(call, response, e);
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    onFailed(call, response, e);
                    return;
                }
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    }
                });
            }

            private void onFailed(final Call call, final Response response, final Exception e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, response, e);
                        callback.onAfter(null, e);
                    }
                });
            }
        });
    }
}
