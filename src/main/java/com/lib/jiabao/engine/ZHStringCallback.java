/*
 * Wraps an OkGo string callback so each response body is parsed with fastjson and routed by its
 * code: 0 goes to the abstract onCode0, 1 to onCode1, and 403 to onCode403. When an Activity is
 * given, it shows a progress indicator in onBefore and hides it in onAfter. Transport errors,
 * empty bodies, and any throwable raised while parsing or handling all end in onFail.
 */
package com.lib.jiabao.engine;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calnevik.modulebase.bus.LiveDataBus;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.ParameterizedType;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * U is read by reflection from the subclass's direct generic superclass. A subclass must therefore
 * extend ZHStringCallback with a concrete bean type; otherwise the cast throws and the response
 * goes to onFail.
 */
public abstract class ZHStringCallback<U extends BaseBean> extends StringCallback {
    /**
     * Holds the last typed bean parsed in onSuccess, and the default onCode1 reads its message
     * from here.
     */
    private U t;
    private Activity activity;

    public ZHStringCallback() {

    }

    /**
     * The activity must be a BaseActivity, because onBefore and onAfter cast it to one.
     */
    public ZHStringCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore(BaseRequest request) {
        if (activity != null)
            ((BaseActivity) activity).showProgress();
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        if (activity != null)
            ((BaseActivity) activity).dismissProgress();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        onFail(e);
    }

    @Override
    public void onSuccess(String data, Call call, Response response) {
        Log.e("网络", "---->" + data);
        if (data != null && data.length() > 0) {
            try {
                // The first pass reads only the shared BaseBean fields, so the code can be checked
                // before choosing a typed parse.
                BaseBean bean = JSON.parseObject(data, BaseBean.class);
                Integer status = bean.getCode();
                // Codes other than 0, 1 and 403 get no callback. A null code throws on unboxing
                // and ends in onFail.
                switch (status) {
                    case 0:
                    case 1:
                        // the concrete bean type comes from the subclass's generic argument
                        Class<?> clazz = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                        // The second pass parses the same body into U, so a body with code 0
                        // reaches onCode0 as the subclass's bean type.
                        t = (U) JSON.parseObject(data, clazz);
                        if (status == 0) {
                            onCode0(t);
                        } else {
                            onCode1(t);
                        }
                        break;

                    case 403:
                        // Code 403 passes only the untyped bean. The default onCode403 posts an
                        // empty string on the quit_token bus channel.
                        onCode403(bean);
                        break;
                }
            } catch (Throwable e) {
                onFail(e);
            }
        } else {
            onFail(new ParseException("result为null"));
        }
    }

    public abstract void onCode0(U bean);

    public void onCode1(U bean) {
        ToastTools.showToast(t.getMsg());
    }

    public void onCode2(BaseBean bean) {
    }

    public void onCode3(BaseBean bean) {
    }

    public void onCode403(BaseBean bean) {
        LiveDataBus.get().with("quit_token").setValue("");
    }

    private void clearCookie() {
        SpEditor.getInstance(MainApplication.getAppContext()).clearCookie();
    }

    public void onFail(Throwable e) {
        // Defaults error to true, so non-network failures also show a toast.
        onFail(e, true);
    }

    public void onFail(Throwable e, boolean error) {
        // Connection failures only show the network toast. Every other throwable is logged, sent
        // to Bugly, and shown as a toast only when error is true.
        if (e instanceof ConnectException) {
            ToastTools.showToast("网络异常，请检查你的网络");
        } else {
            LogManager.getLogger().e("异常:%s", e);
            CrashReport.postCatchedException(e);
            if (error) {
                ToastTools.showToast("异常");
            }
        }
    }
}
