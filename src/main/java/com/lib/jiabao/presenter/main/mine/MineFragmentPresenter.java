/*
 * Fetches four independent pieces of data for the mine fragment through the user repository:
 * getTabBar, getUserInformation, getMyBalance and getPayPassWord. Each method starts one request
 * and, on success, hands the whole reply bean to its own update method on the fragment. On
 * failure, each shows the server's error text in a short toast. The methods share no state in this
 * class and can be called in any order.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.PhoneQuickLoginBean;
import com.lanlatro.httplib.model.UnReadMsgNumberBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.mine.MineFragment;

public class MineFragmentPresenter extends FragmentBasePresenter<MineFragment> {
    public void getTabBar() {
        userRepository.getTabBar(new IResponseCallBack<UnReadMsgNumberBean>() {
            @Override
            public void onSuccess(UnReadMsgNumberBean o) {
                getView().updateUnMessage(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void getUserInformation() {
        userRepository.getUserInformation(new IResponseCallBack<PhoneQuickLoginBean>() {
            @Override
            public void onSuccess(PhoneQuickLoginBean o) {
                // The whole user information reply is passed to updateBindVillageState rather than
                // a single field taken from it.
                getView().updateBindVillageState(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
    public void getMyBalance() {
        userRepository.getMyBalance(new IResponseCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean o) {
                getView().updateBalanceData(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
    public void getPayPassWord(){
        userRepository.getPayPassWord(new IResponseCallBack<DefaultResponse>() {
            @Override
            public void onSuccess(DefaultResponse o) {
                // This reply comes back as a DefaultResponse rather than a dedicated bean, and the
                // fragment receives it whole.
                getView().updatePayPassWord(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());

            }
        });
    }
}
