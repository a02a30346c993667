/*
 * Gathers what the withdrawal screen shows and submits the withdrawal itself: the withdrawal
 * types, the bank cards, the balance and the pay-password response. Each method sends one separate
 * asynchronous request through userRepository and passes the parsed response to the matching
 * update method of WithdrawalsActivity. No state is kept here, so the methods may be called in any
 * order and their results may arrive in any order. Every failure only shows the error message in a
 * short toast.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.personal.money.WithdrawalsActivity;

public class WithdrawalsPresenter extends BasePresenter<WithdrawalsActivity> {

    public void withDraw(String mPw, String amount, String id, String type) {
        // The repository takes the arguments in a different order from this method's parameters
        // (type, id, amount, password), then an empty string as the fifth argument. All of them
        // are Strings, so a swapped pair would still compile.
        userRepository.withDraw(type, id, amount, mPw, "", new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // The whole BaseBean goes to the view, which decides how to report the outcome.
                getView().updateWithDraw(response);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    public void withDrawTypeList() {
        userRepository.withDrawTypeList(new IResponseCallBack<WithDrawTypeListBean>() {
            @Override
            public void onSuccess(WithDrawTypeListBean response) {
                // The type list and the card list arrive separately, so the view must cope with
                // either being filled first.
                getView().updateWithDrawTypeList(response);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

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

    public void getMyBalance() {
        userRepository.getMyBalance(new IResponseCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean response) {
                // The balance goes to the view as received; no amount is checked against it in
                // this presenter.
                getView().updateMyBalance(response);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    public void getPayPassWord() {
        userRepository.getPayPassWord(new IResponseCallBack<DefaultResponse>() {
            @Override
            public void onSuccess(DefaultResponse response) {
                // The DefaultResponse is passed on unchanged, and updatePayPassWord reads its
                // contents.
                getView().updatePayPassWord(response);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
