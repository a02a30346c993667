package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.ModBindPhoneActivity;

/**
 * Presenter for changing the bound phone number; the new phone, code and old phone go to the server
 * in one request.
 */
public class ModBindPhonePresenter extends BasePresenter<ModBindPhoneActivity> {
    public void modifyPhone(String phone, String code, String oldPhone) {
        userRepository.modifyPhone(phone, code, oldPhone, new IResponseCallBack<BaseBean>() {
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
