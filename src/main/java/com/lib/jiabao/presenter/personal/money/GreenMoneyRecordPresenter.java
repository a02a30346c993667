/*
 * Fetches the green points transaction record for one year and month, hands it to
 * GreenMoneyRecordActivity, and toasts the server message on failure.
 */
package com.lib.jiabao.presenter.personal.money;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.GreenMoneyRecordBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.personal.money.GreenMoneyRecordActivity;

/**
 * desc   : 绿色积分流水详情 逻辑类
 */
public class GreenMoneyRecordPresenter extends BasePresenter<GreenMoneyRecordActivity> {

    /**
     * 获取绿色积分流水
     */
    public void getAccountRecord(int year,int month){
        // The year and month are passed through unchecked; the server decides what they select.
        userRepository.getAccountRecord(year, month, new IResponseCallBack<GreenMoneyRecordBean>() {
            @Override
            public void onSuccess(GreenMoneyRecordBean data) {
                // The bean is passed whole to updateRecord.
                getView().updateRecord(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // On failure the view is not called, so whatever record it already shows stays in
                // place.
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
