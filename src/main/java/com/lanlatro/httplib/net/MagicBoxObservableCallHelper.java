/*
 * Turns a stream of response beans into one that fails on non-success codes: a bean whose code is
 * 0 or 200 passes through unchanged, while any other code becomes an OkHttpException carrying that
 * code and the bean's message.
 */
package com.lanlatro.httplib.net;

import com.lanlatro.httplib.model.BaseBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class MagicBoxObservableCallHelper<T extends BaseBean> {

    public Observable<T> map(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(final T httpEntity) throws Exception {
                        // Example: a bean with code 401 reaches subscribers as onError with an
                        // OkHttpException of code 401 and its msg.
                        if (getCodeState(httpEntity.getCode())) {
                            //正常返回请求到的data
                            return Observable.just(httpEntity);
                        } else {
                            //包装成异常返回
                            return Observable.error(
                                    new OkHttpException(
                                            httpEntity.getCode(),
                                            httpEntity.getMsg(),
                                            httpEntity.getMsg()));
                        }
                    }
                });
    }

    private boolean getCodeState(int code) {
        if (code == 0 || code == 200) {
            return true;
        } else {
            return false;
        }
    }

}
