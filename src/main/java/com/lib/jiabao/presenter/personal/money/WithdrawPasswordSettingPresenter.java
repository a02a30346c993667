/*
 * Drives the withdrawal-password screen in two ways. It can check a phone number and verification
 * code and then move on to SetNewPswActivity, or it can send a password together with the code in
 * one request and refresh the current view. Both calls are asynchronous and report failures only
 * as a toast of the error message.
 */
package com.lib.jiabao.presenter.personal.money;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.SetNewPswActivity;
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity;

public class WithdrawPasswordSettingPresenter extends BasePresenter<WithdrawPasswordSettingActivity> {


    /**
     * Sends the phone and code to the server for checking, and opens SetNewPswActivity only if
     * the server accepts them.
     */
    public void checkoutCode(String phone, String verifyCode) {
        userRepository.checkoutCode(phone, verifyCode, new IResponseCallBack() {
            @Override
            public void onSuccess(BaseBean response) {
                Intent intent=new Intent(getView(),SetNewPswActivity.class);
                // The current activity is not finished, so Back from SetNewPswActivity returns to
                // this screen.
                startActivity(intent);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
    public void setPayPassWord(String payPassword, String verifyCode) {
        // The password and the user's code go out in one request, with no separate check step
        // before it.
        userRepository.setPayPassWord(payPassword, verifyCode, new IResponseCallBack() {
            @Override
            public void onSuccess(BaseBean response) {
                ToastTools.showToast("密码设置成功");
                // On success the screen stays open and only refreshes itself through updateView.
                getView().updateView();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
