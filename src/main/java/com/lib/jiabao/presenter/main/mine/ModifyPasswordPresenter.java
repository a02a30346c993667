package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.main.mine.ModifyPasswordActivity;

/**
 * Presenter for changing the password. The phone, old password and new password are sent in one
 * request, and the server's reply decides whether it counts.
 */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordActivity> {
    public void modifyPassword(String cellPhone, String oldPassword, String newPassword) {
        userRepository.modifyPassword(cellPhone, oldPassword, newPassword, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // On success a fixed local message is shown instead of the server's message.
                ToastTools.showToast("密码修改成功");
                getView().finish();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
