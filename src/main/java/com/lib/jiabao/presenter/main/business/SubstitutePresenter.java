/*
 * Drives the large-order booking screen: getLargeOrderTimeList loads time slots for a block, and
 * addLargeOrder submits the order fields that the view collected in a string map. Successful
 * responses go to updateBigShopList and putSubstiuteSuccess respectively. On failure, both only
 * show the exception's message as a short toast, so the view keeps its previous state and must not
 * assume a submission went through.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.SubstituteActivity;

import java.util.Map;

public class SubstitutePresenter extends BasePresenter<SubstituteActivity> {
    /**
     * Loads available large-order time slots for the given block id and reuses the view's
     * big-shop list update.
     */
    public void getLargeOrderTimeList(String blockId) {
        userRepository.getLargeOrderTimeList(blockId, new IResponseCallBack<LargeOrderTimeBean>() {
            @Override
            public void onSuccess(LargeOrderTimeBean data) {
                getView().updateBigShopList(data);
            }
            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }


    /**
     * Success is reported only through putSubstiuteSuccess, which receives the LargeOrderBean from
     * the repository.
     */
    public void addLargeOrder(Map<String, String> map) {
        userRepository.addLargeOrder(map, new IResponseCallBack<LargeOrderBean>() {
            @Override
            public void onSuccess(LargeOrderBean data) {
                getView().putSubstiuteSuccess(data);
            }
            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
