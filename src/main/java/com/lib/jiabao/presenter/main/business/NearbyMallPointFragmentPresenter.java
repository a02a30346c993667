/*
 * Supplies the nearby-mall fragment with two independent requests: getMallPoint looks up mall
 * points around a longitude and latitude, and getMyBalance fetches the balance. Both use the
 * inherited userRepository and pass the response body unchanged to a view updater. Failures are
 * reduced to a short toast of the exception message. The two calls share no state, so they can be
 * issued in any order.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.business.NearbyMallPointFragment;

/**
 * 产品商城
 */
public class NearbyMallPointFragmentPresenter extends FragmentBasePresenter<NearbyMallPointFragment> {
    public void getMallPoint(String longitude, String latitude) {
        userRepository.getMallPoint(longitude, latitude, new IResponseCallBack<NearbyCollectionPointsBean>() {
            @Override
            public void onSuccess(NearbyCollectionPointsBean data) {
                getView().upadteNearByMallPoint(data);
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
            public void onSuccess(BalanceBean data) {
                getView().updateBalanceData(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
