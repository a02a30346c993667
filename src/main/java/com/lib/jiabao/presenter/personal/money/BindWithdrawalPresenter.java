/*
 * Manages the withdrawal-method binding screen. withDrawTypeList loads the bound accounts, and
 * bindWx links an account identified by openid and unionid. bindWx also sends a nickname and the
 * signed-in user's phone. On success it shows the server's message and reloads the list so the new
 * binding appears. Failures only toast.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.BindWithdrawalActivity;

/**
 * desc   : 绑定提取方式 逻辑类
 */
public class BindWithdrawalPresenter extends BasePresenter<BindWithdrawalActivity> {

    /**
     * 提现账号列表
     */
    public void withDrawTypeList(){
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
     * 微信绑定
     * @param openid
     */
    public void bindWx(String openid,String unionid,String nickname){
        // The phone number is read from the account manager at call time rather than passed in by
        // the caller.
        userRepository.bindWx(openid, unionid, nickname, HAccountManager.sharedInstance().getPhone(),
                new IResponseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        ToastTools.showToast(data.getMsg());
                        // Reloading calls withDrawTypeList again, so each successful bind issues a
                        // second request.
                        withDrawTypeList();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }
}
