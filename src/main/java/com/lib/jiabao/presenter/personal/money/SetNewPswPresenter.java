/*
 * Submits a new pay password and, once the server accepts it, shows a success toast, opens
 * GreenMoneyActivity and finishes SetNewPswActivity, so Back does not return to the password form.
 * A failed request only shows the error toast and leaves the form open for another try.
 */
package com.lib.jiabao.presenter.personal.money;

import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.GreenMoneyActivity;
import com.lib.jiabao.view.personal.money.SetNewPswActivity;

public class SetNewPswPresenter extends BasePresenter<SetNewPswActivity> {

    public void setPayPassWord(String password) {
        userRepository.setPayPassWord(password, "233", new IResponseCallBack() {
            @Override
            public void onSuccess(BaseBean response) {
                ToastTools.showToast("密码设置成功");
                // getView() is both the Intent's context and the activity finished below, so the
                // view must still be attached when the response arrives.
                Intent intent=new Intent(getView(), GreenMoneyActivity.class);
                startActivity(intent);
                getView().finish();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
