/*
 * Serves the self-delivery order screen: getSelfDetail fetches an order's detail and
 * cancelSelfRecycling cancels it, both by order id alone with no user id attached. Results go to
 * SelfRecyclingDetailActivity, and failures only toast the server message.
 */
package com.lib.jiabao.presenter.main.order;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.SelfRecyclingDetailBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.order.selfrecycle.SelfRecyclingDetailActivity;

/**
 * desc   : 废品自送 逻辑类
 */
public class SelfDetailsPresenter extends BasePresenter<SelfRecyclingDetailActivity> {

    /**
     * 获取自送详情
     * @param order_id
     */
    public void getSelfDetail(String order_id){
        userRepository.getSelfDetail(order_id, new IResponseCallBack<SelfRecyclingDetailBean>() {
            @Override
            public void onSuccess(SelfRecyclingDetailBean data) {
                // The whole detail bean is handed to updateDetail.
                getView().updateDetail(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 取消自送订单
     * @param order_id
     */
    public void cancelSelfRecycling(String order_id){
        userRepository.cancelSelfRecycling(order_id, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // The cancel response is forwarded to cancelOrderSuccess without being inspected.
                getView().cancelOrderSuccess(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }


}
