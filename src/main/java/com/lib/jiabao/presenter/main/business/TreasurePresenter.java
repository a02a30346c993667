/*
 * Fills the help-centre screen from two repository calls: getLittleKnowLedgeList loads entries for
 * a numeric type, and getCategoryList loads the categories. Each success unwraps its bean with
 * getData before handing it to the matching view updater, and each failure shows the exception's
 * message as a short toast. The two calls are independent and hold no state.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.CateGoryBean;
import com.lanlatro.httplib.model.LittleKnowledgeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.TreasureActivity;

/**
 * 帮助中心
 */
public class TreasurePresenter extends BasePresenter<TreasureActivity> {
    /**
     * The int type is forwarded unchanged, so any filtering by type happens outside this class.
     */
    public void getLittleKnowLedgeList(int type) {
        userRepository.getLittleKnowLedgeList(type, new IResponseCallBack<LittleKnowledgeBean>() {
            @Override
            public void onSuccess(LittleKnowledgeBean data) {
                getView().updateLittleKnowLedge(data.getData());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    public void getCategoryList() {
        userRepository.getCategoryList(new IResponseCallBack<CateGoryBean>() {
            @Override
            public void onSuccess(CateGoryBean data) {
                getView().updateCateGory(data.getData());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }


}
