/*
 * Backs the green points screen. It loads the balance, the withdrawal account list, the pay
 * password state and the withdrawable amount, binds withdrawal accounts, and runs the withdrawal
 * itself. verifyPassword hands a password the server accepted back to the view, and withDraw takes
 * a pay password among its arguments. withDraw and getWithDrawInfo both build a location string
 * from MainApplication's province, city and district. Most failures only toast; withDraw instead
 * reports both outcomes through withDrawSuccess.
 */
package com.lib.jiabao.presenter.personal.money;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.WithDrawInfoResponse;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lanlatro.httplib.model.splash.AliBindBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.GreenMoneyActivity;

/**
 * desc   : 绿色积分 逻辑类
 */
public class GreenMoneyPresenter extends BasePresenter<GreenMoneyActivity> {

    /**
     * 获取我的绿色积分
     */
    public void getMyBalance(){
        userRepository.getMyBalance(new IResponseCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean data) {
                getView().updateMyBalance(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 提现账号列表
     */
    public void getWithDrawTypeList(){
        userRepository.withDrawTypeList(new IResponseCallBack<WithDrawTypeListBean>() {
            @Override
            public void onSuccess(WithDrawTypeListBean data) {
                getView().updateWithDrawTypeList(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 余额支付 获取支付密码
     */
    public void getPayPassWord(){
        userRepository.getPayPassWord(new IResponseCallBack<DefaultResponse>() {
            @Override
            public void onSuccess(DefaultResponse data) {
                getView().updatePayPassWord(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 提取积分
     * @param withdrawal_obj
     * @param account_id
     * @param withdrawal_score
     * @param pay_password
     */
    public void withDraw(String withdrawal_obj,String account_id,String withdrawal_score,String pay_password){
        // Only province and district are checked. When both are set, the three parts are joined
        // with commas, so province A, city B and district C give "A,B,C"; otherwise address stays
        // empty.
        String address = "";
        if (!TextUtils.isEmpty(MainApplication.sharedInstance().province)
                && !TextUtils.isEmpty(MainApplication.sharedInstance().district)) {
            address =  MainApplication.sharedInstance().province + "," +
                    MainApplication.sharedInstance().city + "," +
                    MainApplication.sharedInstance().district;
        }


        userRepository.withDraw(withdrawal_obj, account_id, withdrawal_score, pay_password, address,
                new IResponseCallBack() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        // Success reports the response code with an empty message, and failure
                        // passes the error code and message to the same method, so the view tells
                        // the outcomes apart by code.
                        getView().withDrawSuccess(data.getCode(),"");
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        // No toast is shown here; displaying the message is left to the view.
                        getView().withDrawSuccess(failuer.getEcode(),failuer.getEmsg());
                    }
                });
    }

    /**
     * 微信绑定
     * @param openid
     */
    public void bindWx(String openid,String unionid,String nickname){
        userRepository.bindWx(openid, unionid, nickname, HAccountManager.sharedInstance().getPhone(),
                new IResponseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        ToastTools.showToast(data.getMsg());
                        // After binding, the account list is reloaded so the view receives the new
                        // account.
                        getWithDrawTypeList();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }

    /**
     * 获取服务商收款码
     */
    public void aliBind(){
        userRepository.aliBind(new IResponseCallBack<AliBindBean>() {
            @Override
            public void onSuccess(AliBindBean data) {
                // Takes no arguments; the whole bean goes to updateAliBind.
                getView().updateAliBind(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 支付宝绑定授权
     * @param auth_code
     */
    public void aliAuth(String auth_code){
        // auth_code is passed through untouched. The result goes to updateAliAuth, a different
        // view method from the one aliBind uses, although the bean type is the same.
        userRepository.aliAuth(auth_code, new IResponseCallBack<AliBindBean>() {
            @Override
            public void onSuccess(AliBindBean data) {
                getView().updateAliAuth(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 获取可提现金额
     * @param withdrawal_obj
     */
    public void getWithDrawInfo(String withdrawal_obj){
        // Same location rule as withDraw, so both requests send the same address for the same
        // application state.
        String address = "";
        if (!TextUtils.isEmpty(MainApplication.sharedInstance().province)
                && !TextUtils.isEmpty(MainApplication.sharedInstance().district)) {
            address =  MainApplication.sharedInstance().province + "," +
                    MainApplication.sharedInstance().city + "," +
                    MainApplication.sharedInstance().district;
        }
        userRepository.getWithDrawInfo(withdrawal_obj, address, new IResponseCallBack<WithDrawInfoResponse>() {
            @Override
            public void onSuccess(WithDrawInfoResponse data) {
                getView().getWithDrawInfo(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 验证支付密码
     * @param pay_password 支付密码
     */
    public void verifyPassword(String pay_password){
        userRepository.verifyPassword(pay_password, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // A body code of 0 or 200 counts as verified, and the password is passed on; for
                // example, code 200 calls updateVerifyPwdSuccess. Any other code, such as 401,
                // shows the body message instead, even though onSuccess was reached.
                if (data.getCode() == 0 || data.getCode() == 200)
                    getView().updateVerifyPwdSuccess(pay_password);
                else
                    ToastUtils.showShort(data.getMsg());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // Transport or server failures never reach the view, so no verified password is
                // handed on.
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
