/*
 * Subscribes a request Observable on the io scheduler, delivers results on the Android main
 * thread, and routes them into the callback through a CallBackObserver.
 */
package com.lanlatro.httplib.net;

import android.content.Context;

import com.lanlatro.httplib.model.BaseBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetrofitClient {

    /**
     * Passing a context makes the observer show and hide the loading indicator; the overload below
     * skips it.
     */
    public static <T extends BaseBean> void request(Context context, Observable<T> observable, IResponseCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBackObserver<>(context, callBack));
    }

    public static <T extends BaseBean> void request(Observable<T> observable, IResponseCallBack<T> callBack) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBackObserver<>(callBack));
    }
}
