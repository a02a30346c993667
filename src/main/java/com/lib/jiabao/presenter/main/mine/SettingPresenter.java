/*
 * Reads and changes the push setting through the user repository for the settings screen. Both the
 * read and the write return a CidPushBean that goes to setPushState, so after a change the screen
 * shows the state the server reports rather than the one that was requested. Failures show the
 * server's error text in a short toast.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.CidPushBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.SettingActivity;

public class SettingPresenter extends BasePresenter<SettingActivity> {
    public void getCidPush() {
        userRepository.getCidPush(new IResponseCallBack<CidPushBean>() {
            @Override
            public void onSuccess(CidPushBean o) {
                getView().setPushState(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * status is sent as a string and is not checked here.
     */
    public void setCidPush(String status) {
        userRepository.setCidPush(status, new IResponseCallBack<CidPushBean>() {
            @Override
            public void onSuccess(CidPushBean o) {
                getView().setPushState(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
