/*
 * Backs the add-bank-card screen. getBankList fills the view's bank choices, and addBankCard
 * submits the chosen bank id, card number and holder name. On a successful add the screen closes
 * itself with an OK result, and failures only toast the server message.
 */
package com.lib.jiabao.presenter.personal.money;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.AddBankCardBean;
import com.lanlatro.httplib.model.BankListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.AddBankCardActivity;

/**
 * desc   : 添加银行卡 逻辑类
 */
public class AddBankCardPresenter extends BasePresenter<AddBankCardActivity> {

    /**
     * 添加银行卡
     */
    public void addBankCard(String bankId,String bank_number,String cardholder){
        // Arguments pass straight through; nothing here checks for an empty or malformed card
        // number.
        userRepository.addBankCard(bankId, bank_number, cardholder,
                new IResponseCallBack<AddBankCardBean>() {
                    @Override
                    public void onSuccess(AddBankCardBean data) {
                        ToastTools.showToast("添加成功");
                        // An empty Intent carries RESULT_OK back to the starting activity, and
                        // setResult has to come before finish for that result to be delivered.
                        Intent i = new Intent();
                        getView().setResult(Activity.RESULT_OK, i);
                        getView().finish();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }

    /**
     * 获取银行列表
     */
    public void getBankList(){
        userRepository.getBankList(new IResponseCallBack<BankListBean>() {
            @Override
            public void onSuccess(BankListBean data) {
                // The bank list goes to updateBankList as returned.
                getView().updateBankList(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
