/*
 * Adapts an RxJava Observer to IResponseCallBack: an emitted bean goes to onSuccess, an error is
 * turned into an OkHttpException by ExceptionHandle and goes to onFailed, and onFinish follows
 * either. Built with a context, it shows a loading indicator on subscribe and hides it on
 * completion or error, counting shows so each needs a matching dismiss.
 */
package com.lanlatro.httplib.net;

import android.app.Activity;
import android.content.Context;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.utils.DtLog;
import com.lanlatro.httplib.utils.ProgressUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CallBackObserver<T extends BaseBean> implements Observer<T> {
    IResponseCallBack callBack;
    private Activity activity;
    private String url = "";
    private boolean isLoadingShow = false;
    private int loadingTimes = 0;

    /**
     * The context must be an Activity; the cast throws ClassCastException otherwise.
     */
    public CallBackObserver(Context context, IResponseCallBack callBack) {
        this.callBack = callBack;
        this.activity = (Activity) context;
    }
    public CallBackObserver(Context context, IResponseCallBack callBack,String url) {
        this.callBack = callBack;
        this.activity = (Activity) context;
        this.url = url;
    }

    /**
     * Without a context, activity stays null and the loading indicator is never shown or hidden.
     */
    public CallBackObserver(IResponseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (activity != null) {
            showProgress();
        }
        callBack.onSubscribe();
    }

    @Override
    public void onNext(T t) {
        if (callBack != null) {
            callBack.onSuccess(t);
            callBack.onFinish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Runs the completion path first so the loading indicator is hidden before the failure is
        // reported.
        onComplete();
        DtLog.e("request-error", "请求接口报错" + e.toString() + activity);

        if (callBack != null) {
            OkHttpException okHttpException = ExceptionHandle.handleException(e);
            callBack.onFailed(okHttpException);
            callBack.onFinish();

        }
    }

    @Override
    public void onComplete() {
        callBack.onFinish();

        if (activity != null) {
            dismissProgress();
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        if (loadingTimes == 0) {
            ProgressUtils.showLoading(activity);
            isLoadingShow = true;
        }
        loadingTimes++;

    }

    /**
     * 取消进度条
     */
    public void dismissProgress() {
        // Example: two showProgress calls raise the count to 2 with one indicator; one dismiss
        // leaves 1 and the indicator stays up until the second.
        loadingTimes--;
        if (loadingTimes == 0) {
            ProgressUtils.closeProgress();
            isLoadingShow = false;
        }
        // Clamps the count at 0 so surplus dismisses do not force extra shows later.
        if (loadingTimes<0){
            loadingTimes = 0;
        }

    }

}
