package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.ModBindPhoneActivity;

/**
 * Presenter for changing the bound phone number; the phone, code and password go to the server in
 * one request.
 */
public class ModBindPhonePresenter extends BasePresenter<ModBindPhoneActivity> {
    public void modifyPhone(String phone, String code, String password) {
        userRepository.modifyPhone(phone, code, password, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                getView().updatePhoneData();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
