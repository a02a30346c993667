/*
 * Deletes a bank card by account id for BankCardDetailActivity, showing a toast and closing the
 * screen once the server accepts the request.
 */
package com.lib.jiabao.presenter.personal.money;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.BankCardDetailActivity;

/**
 * desc   : 删除银行卡 逻辑类
 */
public class BankCardDetailPresenter extends BasePresenter<BankCardDetailActivity> {

    /**
     * 删除银行卡
     */
    public void deleteBankCard(String account_id){
        // The card is identified by account_id alone; no user id is sent.
        userRepository.deleteBankCard(account_id, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                ToastTools.showToast("删除成功");
                getView().finish();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // On failure only the numeric error code is shown, so 404 appears as "404", and
                // the screen stays open.
                ToastTools.showToast(String.valueOf(failuer.getEcode()));
            }
        });
    }
}
