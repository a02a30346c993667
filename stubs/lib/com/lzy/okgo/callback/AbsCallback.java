// Stand-in for OkGo 2.x (jeasonlzy, com.lzy.net:okgo), not served here: the callback base with the 2.x
// signatures. Every method runs on the main thread except convertSuccess, which runs on the network thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This stub has no cache or progress callbacks, unlike OkGo 2's AbsCallback.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into the result; runs on the network thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
