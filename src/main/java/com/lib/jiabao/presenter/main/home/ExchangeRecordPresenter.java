/*
 * Loads the green-exchange records for one date and hands them to ExchangeRecordActivity, showing
 * the error message as a toast on failure.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.MessageListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.home.ExchangeRecordActivity;

public class ExchangeRecordPresenter extends BasePresenter<ExchangeRecordActivity>{

        /**
         * Passes date straight to getGreenExchange; the view gets the whole MessageListBean, and a
         * failure only shows a toast.
         */
        public void getAccountRecord(String date) {
        userRepository.getGreenExchange(date,new IResponseCallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean model) {
                getView().updateRecord(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                // updateRecord is not called on failure, so anything the activity holds is left
                // unchanged by this request.
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
