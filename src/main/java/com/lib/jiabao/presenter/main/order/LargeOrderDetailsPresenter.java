/*
 * Backs the bulky-item order detail screen with two requests. getBulkDetail loads the detail for a
 * recyclable id together with the signed-in user's id, and cancelBulk cancels by recyclable id
 * alone. Each success is forwarded to LargeOrderDetailsActivity, and each failure only shows the
 * server message as a toast.
 */
package com.lib.jiabao.presenter.main.order;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.company.LargeOrderDetailsBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.order.large.LargeOrderDetailsActivity;

/**
 * desc   : 大件订单详情 逻辑类
 */
public class LargeOrderDetailsPresenter extends BasePresenter<LargeOrderDetailsActivity> {

    /**
     * 获取大件相关详情
     * @param recyclable_id
     */
    public void getBulkDetail(String recyclable_id){
        // The user id is stringified by concatenation and sent before the recyclable id; the whole
        // bean reaches updateSerialData.
        userRepository.getBulkDetail(HAccountManager.sharedInstance().getId() + "", recyclable_id,
                new IResponseCallBack<LargeOrderDetailsBean>() {
                    @Override
                    public void onSuccess(LargeOrderDetailsBean data) {
                        getView().updateSerialData(data);
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }


    /**
     * 取消订单
     * @param recyclable_id
     */
    public void cancelBulk(String recyclable_id){
        // No user id is sent here, and the cancel response is passed to cancelOrderSuccess without
        // its contents being checked.
        userRepository.cancelBulk(recyclable_id, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getView().cancelOrderSuccess(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
