/*
 * Loads the user's bank cards into SelectBankCardActivity and deletes a card. After a delete it
 * reloads the list, so the view shows the cards as they are once the delete has gone through. Both
 * requests run asynchronously through the inherited userRepository, and a failure only shows the
 * error text in a toast.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.personal.money.SelectBankCardActivity;

public class SelectBankCardPresenter extends BasePresenter<SelectBankCardActivity> {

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

    public void deleteBankCard(int position) {
        // The int is sent as its decimal string, so 12 becomes "12".
        userRepository.deleteBankCard(position+"", new IResponseCallBack() {
            @Override
            public void onSuccess(BaseBean response) {
                ToastTools.showToast("删除成功");
                // The selection is cleared before the list is fetched again, so no old index
                // points into the reloaded list, which may be shorter by one.
                getView().selectedPosition=-1;
                getMyBankCard();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
