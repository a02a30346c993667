/*
 * Adds or edits a withdrawal account. addWithdrawType creates one for a platform code, and
 * modifyWithdrawType changes the holder and number of an existing account id. Both show a success
 * toast and close AddWithdrawalNumberActivity. They differ on failure: adding shows the server
 * message, while modifying shows only the numeric error code.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.AddWithdrawalNumberActivity;

/**
 * desc   : 添加/修改 提现账号 逻辑类
 */
public class AddWithdrawalNumberPresenter extends BasePresenter<AddWithdrawalNumberActivity> {

    /**
     * 添加提现账号
     * @param platform
     * @param cardholder
     * @param number
     */
    public void addWithdrawType(int platform, String cardholder,String number){
        // platform is an int code sent as is; this class gives its values no meaning.
        userRepository.addWithdrawType(platform, cardholder, number,
                new IResponseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        ToastTools.showToast("添加成功");
                        getView().finish();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }

    /**
     * 修改提现账号
     * @param account_id
     * @param cardholder
     * @param number
     */
    public void modifyWithdrawType(int account_id, String cardholder,String number){
        // account_id selects the account to change, and no platform value is sent in this call.
        userRepository.modifyWithdrawType(account_id, cardholder, number,
                new IResponseCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        ToastTools.showToast("修改成功");
                        getView().finish();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        // String.valueOf turns the code into text, so a code of 500 shows as
                        // "500"; the server message is not shown on this path.
                        ToastTools.showToast(String.valueOf(failuer.getEcode()));
                    }
                });
    }

}
