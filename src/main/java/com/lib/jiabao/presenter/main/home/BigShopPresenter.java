/*
 * Fetches the visiting-period list for a large-shop recycling appointment and submits a bulk
 * appointment. Each request goes through userRepository with a callback that hands the parsed bean
 * to BigShopFragment on success. On failure both only show the server message as a short toast, so
 * the fragment is never told that a request failed.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.BigShopFragment;

import java.util.Map;

/*************************************************************************************
 * Responsible for:上门回收大店预约
 *************************************************************************************/
public class BigShopPresenter extends FragmentBasePresenter<BigShopFragment> {

    /**
     * Hands the whole BigShopBean to updateBigShopList; nothing is filtered here.
     */
    public void getVisitingPeriodList() {
        userRepository.getVisitingPeriodList(new IResponseCallBack<BigShopBean>() {
            @Override
            public void onSuccess(BigShopBean model) {
                getView().updateBigShopList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * params is passed on unchanged, so the fragment must build every request field; on success it
     * gets the BulkSubscribeBean through putBigUpDateSuccess.
     */
    public void putBulkSubscribe(Map<String,String> params) {
        userRepository.putBulkSubscribe(params, new IResponseCallBack<BulkSubscribeBean>() {
            @Override
            public void onSuccess(BulkSubscribeBean model) {
                getView().putBigUpDateSuccess(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }


}
