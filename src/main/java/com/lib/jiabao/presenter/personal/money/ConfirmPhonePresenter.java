/*
 * Checks an SMS verification code for a phone number and opens SetNewPswActivity once the server
 * accepts it.
 */
package com.lib.jiabao.presenter.personal.money;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.personal.money.ConfirmPhoneActivity;
import com.lib.jiabao.view.personal.money.SetNewPswActivity;

/**
 * desc   : 验证短信及当前手机号 逻辑类
 */
public class ConfirmPhonePresenter extends BasePresenter<ConfirmPhoneActivity> {

    /**
     * 验证短信
     * @param mobile
     * @param vcode
     */
    public void  checkoutCode(String mobile, String vcode){
        // mobile and vcode are sent as given; nothing is validated locally.
        userRepository.checkoutCode(mobile, vcode, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The view activity serves as the Intent's context, and startActivity comes from
                // the base presenter.
                startActivity(new Intent(getView(), SetNewPswActivity.class));
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // On failure the user stays on this screen with only a toast.
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
