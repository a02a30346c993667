/*
 * Fetches the user's bank cards through the inherited userRepository and hands the parsed
 * MyBankCardBean to the bound MyBankCardActivity; if the request fails, only a short toast with
 * the error message is shown and the view keeps its current list.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.personal.money.MyBankCardActivity;

public class MyBankCardPresenter extends BasePresenter<MyBankCardActivity> {

    public void getMyBankCard() {
        userRepository.getMyBankCard(new IResponseCallBack<MyBankCardBean>() {
            @Override
            public void onSuccess(MyBankCardBean response) {
                getView().updateBankCardList(response);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
