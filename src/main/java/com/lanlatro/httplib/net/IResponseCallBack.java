/*
 * Callback contract for a request: success and failure handlers are required, while onSubscribe
 * and onFinish default to doing nothing.
 */
package com.lanlatro.httplib.net;

import com.lanlatro.httplib.model.BaseBean;

public interface IResponseCallBack<T extends BaseBean> {
    void onSuccess(T t);

    void onFailed(OkHttpException e);

    default void onSubscribe(){

    };
    default void onFinish(){

    }
}
