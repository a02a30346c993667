/*
 * Backs the bulk-trade screen with two repository calls: getVisitingPeriodList loads the visiting
 * periods shown in the big-shop list, and putBulkSubscribe submits a booking that the view built
 * as a string map. Each success goes to its own view method, and each failure only shows the
 * exception's message as a short toast.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.BigShopActivity;

import java.util.Map;

/**
 * 大宗交易
 */
public class BigShopPresenter extends BasePresenter<BigShopActivity> {


    public void getVisitingPeriodList() {
        userRepository.getVisitingPeriodList(new IResponseCallBack<BigShopBean>() {
            @Override
            public void onSuccess(BigShopBean data) {
                getView().updateBigShopList(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
    /**
     * The map is handed to the repository untouched, and the view's putBigUpDateSuccess runs only
     * from the success callback.
     */
    public void putBulkSubscribe(Map<String,String> map) {
        userRepository.putBulkSubscribe(map, new IResponseCallBack<BulkSubscribeBean>() {
            @Override
            public void onSuccess(BulkSubscribeBean data) {
                getView().putBigUpDateSuccess(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
