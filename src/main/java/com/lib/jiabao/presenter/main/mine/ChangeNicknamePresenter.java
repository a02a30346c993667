/*
 * Sends a new nickname to the server through the user repository and, once the server accepts it,
 * calls updateNickName on the screen. On failure, the server's error text is shown in a short
 * toast instead.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.ChangeNicknameActivity;

public class ChangeNicknamePresenter extends BasePresenter<ChangeNicknameActivity> {
    public void modifyNickName(String nickname) {
        userRepository.modifyNickName(nickname, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                getView().updateNickName();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
