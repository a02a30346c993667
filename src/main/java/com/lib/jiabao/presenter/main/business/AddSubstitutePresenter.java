/*
 * Fetches the list of large categories for the add-bulk-trade screen. getCateGoryLargeList takes
 * no arguments and passes the repository's CategroyLargeBean straight to the view's
 * updateCategoryLargeList. On failure it shows the exception's message as a short toast and leaves
 * the view unchanged.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.CategroyLargeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.AddSubstituteActivity;

/**
 * 添加大宗交易
 */
public class AddSubstitutePresenter extends BasePresenter<AddSubstituteActivity> {
    public void getCateGoryLargeList() {
        userRepository.getCateGoryLargeList(new IResponseCallBack<CategroyLargeBean>() {
            @Override
            public void onSuccess(CategroyLargeBean data) {
                getView().updateCategoryLargeList(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
