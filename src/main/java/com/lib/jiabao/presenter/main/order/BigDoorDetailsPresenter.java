/*
 * Drives the large-item pickup order detail screen. Each public method sends one request through
 * the inherited userRepository and passes the parsed result to a matching method on
 * BigDoorDetailsActivity. Payment comes in two forms. Balance payment goes through bigGreenPay,
 * and getPayPassWord fetches the pay password state it needs. Third-party payment goes through
 * bigThirdPay, and its success is routed to onWxPaySuccess or onAliSuccess by platform name. The
 * class declares no fields, and every failure path here only shows the server's error message as a
 * short toast, leaving the view untouched.
 */
package com.lib.jiabao.presenter.main.order;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.order.bigdoor.BigDoorDetailsActivity;

/**
 * desc   : 大件上门详情页面 逻辑类
 */
public class BigDoorDetailsPresenter extends BasePresenter<BigDoorDetailsActivity> {

    /**
     * 余额支付 获取支付密码
     */
    public void getPayPassWord(){
        // The response goes to updatePayPassWord as is; this presenter does not inspect it.
        userRepository.getPayPassWord(new IResponseCallBack<DefaultResponse>() {
            @Override
            public void onSuccess(DefaultResponse data) {
                getView().updatePayPassWord(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 余额支付
     */
    public void bigGreenPay(String order_id, String pay_password){
        // The signed-in user's id is read at call time and turned into a String by concatenation,
        // so a numeric id 42 is sent as "42". The arguments go as order id, user id, then
        // password. The returned order is not forwarded; success only triggers paySuccessed.
        userRepository.bigGreenPay(order_id, HAccountManager.sharedInstance().getId() + "", pay_password,
                new IResponseCallBack<LargeOrderBean>() {
                    @Override
                    public void onSuccess(LargeOrderBean data) {
                        getView().paySuccessed();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }


    /**
     * 第三方支付
     * @param order_id 订单id
     * @param pay_platform 支付平台
     */
    public void bigThirdPay(String order_id, String pay_platform){
        // pay_platform is both sent to the server and reused inside the callback to choose the
        // view handler, which works because it is never reassigned and so can be captured.
        userRepository.bigThirdPay(order_id, HAccountManager.sharedInstance().getId() + "", pay_platform,
                new IResponseCallBack<LargeOrderBean>() {
                    @Override
                    public void onSuccess(LargeOrderBean data) {
                        // TextUtils.equals is null-safe and exact: "WxPay" reaches onWxPaySuccess,
                        // while anything else, such as "wxpay", "AliPay" or null, falls to
                        // onAliSuccess.
                        if (TextUtils.equals("WxPay",pay_platform)){
                            getView().onWxPaySuccess(data);
                        }else {
                            getView().onAliSuccess(data);
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }

    /**
     * 获取大件上门订单详情
     * @param order_id
     */
    public void getLargeOrderDetail(String order_id){
        // Unlike the pay calls, the user id comes before the order id here; the whole order bean
        // goes to updateSerialData.
        userRepository.getLargeOrderDetail(HAccountManager.sharedInstance().getId() + "", order_id, new IResponseCallBack<LargeOrderBean>() {
            @Override
            public void onSuccess(LargeOrderBean data) {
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
     * @param order_id
     */
    public void modifyLargeOrder(String order_id, String order_status,String subscribe_time){
        // Despite the doc comment, the status and subscribe time are passed through as given, so the same
        // call can set any status the server accepts.
        userRepository.modifyLargeOrder(order_id, HAccountManager.sharedInstance().getId() + "", order_status, subscribe_time,
                new IResponseCallBack<LargeOrderBean>() {
                    @Override
                    public void onSuccess(LargeOrderBean data) {
                        // The updated order reaches cancelOrderSuccess whatever status was
                        // requested, not only for a cancel.
                        getView().cancelOrderSuccess(data);
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }

    /**
     * 获取大件上门订单时间段列表
     * @param block_id
     */
    public void getLargeOrderTimeList(String block_id){
        // The block id is sent as given; no user id is attached, so the period list does not depend on
        // the signed in account.
        userRepository.getLargeOrderTimeList(block_id, new IResponseCallBack<LargeOrderTimeBean>() {
            @Override
            public void onSuccess(LargeOrderTimeBean data) {
                // The period list is forwarded unfiltered.
                getView().updateVisitingPeriodList(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }


}
