/*
 * Drives the older home fragment with four independent requests: the account balance, the
 * small-waste recycling types, the recycling-knowledge list and the banner list. Each goes through
 * userRepository and, on success, passes its whole bean to a matching update method on
 * HomeOldFragment; on failure it only toasts the server message. The methods share no state, so
 * they can be called in any order, and each view section fills in as its own reply arrives.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BannerBean;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.HomeOldFragment;

/*************************************************************************************
 * Responsible for:首页
 *************************************************************************************/
public class HomeOldPresenter extends FragmentBasePresenter<HomeOldFragment>{


    /**
     * Same repository call as HomePresenter.getMyBalance, but here the result goes to
     * updateMyBalance.
     */
    public void getMyBalance() {
        userRepository.getMyBalance(new IResponseCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean model) {
                getView().updateMyBalance(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void getWasteSmallList() {
        userRepository.getWasteSmallList(new IResponseCallBack<WasteSmallListBean>() {
            @Override
            public void onSuccess(WasteSmallListBean model) {
                getView().updateRecycleType(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * Takes no type filter, unlike InformationDataPresenter.netKnowlegeList, which asks by type
     * id.
     */
    public void getKnowLedgeList() {
        userRepository.getKnowLedgeList(new IResponseCallBack<KnowledgeBean>() {
            @Override
            public void onSuccess(KnowledgeBean model) {
                getView().updateKnowLedgeList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void getBannerList() {
        userRepository.getBannerList(new IResponseCallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean model) {
                getView().updateBannerList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
