/*
 * Issues three network requests through the user repository: fetching a token, fetching an
 * exchange rate and posting a log line. Results come back through IResponseCallBack, and failures
 * are only logged. The token from getToken is kept in GlobalEnv, and addLog does nothing until it
 * is set, so getToken has to succeed first.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatro.httplib.model.BuryingBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.constans.GlobalEnv;
import com.lib.jiabao.engine.MainApplication;
import com.lidroid.xutils.util.LogUtils;

public class BuryingUtil {

    public static void getToken(Context context) {
        String token = SpEditor.getInstance(MainApplication.getAppContext()).loadStringInfo("cookie");
        // Without a stored cookie value no token is requested.
        if(TextUtils.isEmpty(token)){
            return;
        }
        // The account id is sent as a string.
        String uid = "" + HAccountManager.sharedInstance().getId();
        Injection.provideUserRepository(context).getToken(uid, new IResponseCallBack<BuryingBean>() {
            @Override
            public void onSuccess(BuryingBean o) {
                BuryingBean token = o;
                GlobalEnv.setToken(token.getData().getToken());

            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getEmsg());
            }
        });
    }
    /**
     * 获取汇率
     */
    public static void getExchangeRate(Context context) {
        Injection.provideUserRepository(context).getExchangeRate("1", new IResponseCallBack<BuryingBean>() {
            @Override
            public void onSuccess(BuryingBean o) {
                BuryingBean bean = o;
                // 100 is the fallback when the number is missing or unparsable; the catch covers
                // any Exception, including a null data object.
                float rate = 100f;
                try {
                    rate = Float.parseFloat(bean.getData().getNumber());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The rate is stored for ConvertRateUtils, whose conversions divide or multiply
                // amounts by it.
                ConvertRateUtils.setRate(rate);
            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getEmsg());
            }
        });
    }

    public static void addLog(Context context, String logtext) {
        // Skipped entirely while no token has been fetched.
        if(GlobalEnv.getToken()==null){
            return;
        }
        Injection.provideUserRepository(context).addLog(GlobalEnv.getToken(), logtext, new IResponseCallBack<BuryingBean>() {
            @Override
            public void onSuccess(BuryingBean model) {

            }

            @Override
            public void onFailed(OkHttpException e) {
                LogUtils.e(e.getEmsg());
            }
        });
    }
}
