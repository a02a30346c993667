/*
 * Wraps three server calls around phone verification: requesting a code for a phone number,
 * fetching a token, and checking a code. Each call returns at once, and its result arrives later
 * in a callback. Only the token request reports back to the caller, through the given listener.
 */
package com.lib.jiabao.util;

import android.app.Activity;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.TokenBean;
import com.lanlatro.httplib.model.VerificationCodeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.listener.TokenListener;

import java.util.TreeMap;

import rx.subscriptions.CompositeSubscription;

public class VerificationCodeTool {
    private VerificationCodeTool(){

    }

    /**
     * 获取验证码
     */
    public static void getVerificaionCode(String phone) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The phone number is the only form parameter; TreeMap keeps parameters ordered by key.
        treeMap.put("phone", phone);

        OkGoUtil.postRequest(NetworkConfig.GET_VERIFICATION_CODE, "", treeMap,
                new ZHStringCallback<VerificationCodeBean>() {
                    // The response is ignored, so the caller learns nothing about whether the code
                    // was sent.
                    @Override
                    public void onCode0(VerificationCodeBean data) {}
                });
    }

    /**
     * 获取token
     */
    public static void modifyToken(final Activity activity, final TokenListener listener) {
        new CompositeSubscription();
        Injection.provideUserRepository(activity).modifyToken(new IResponseCallBack<TokenBean>() {
            @Override
            public void onSuccess(TokenBean listBaseResult) {
                // On success the listener gets the url_token from the response data; any failure
                // calls getFailed instead, with no reason passed on.
                listener.getToken(listBaseResult.getData().getUrl_token());
            }

            @Override
            public void onFailed(OkHttpException reason) {
                listener.getFailed();
            }
        });
    }

    /**
     * 修改手机号前，验证验证码
     */
    public static void  modifyPhone(final Activity activity, String code) {
        new CompositeSubscription();
        Injection.provideUserRepository(activity).verifyCode(code, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean listBaseResult) {
                // Success is only logged; nothing tells the caller the code was accepted.
                LogManager.getLogger().e("验证码:%s", listBaseResult);
            }

            @Override
            public void onFailed(OkHttpException reason) {
                reason.printStackTrace();
                // 没发出去（或服务器拒绝）要告诉用户，否则倒计时照走，像是已经发了
                ToastTools.showToast(reason.getEmsg());
            }
        });

    }


}
