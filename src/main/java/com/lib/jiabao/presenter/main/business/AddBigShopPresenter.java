/*
 * Loads a two-level category tree for the add-bulk screen. getCategoryBulkList fetches the
 * left-hand list for a category id, and getRightCategoryList fetches the child list for one
 * selected id. Both go through the inherited userRepository and deliver their results to separate
 * view updaters, so the view can refresh each column on its own.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.AddBigLeftBean;
import com.lanlatro.httplib.model.RightBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.AddBigShopActivity;

public class AddBigShopPresenter extends BasePresenter<AddBigShopActivity> {
    public void getCategoryBulkList(String categoryId) {
        userRepository.getLeftCategoryList(categoryId, new IResponseCallBack<AddBigLeftBean>() {
            @Override
            public void onSuccess(AddBigLeftBean data) {
                getView().updateBigCategory(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * Only the child column is refreshed here; the left list loaded by getCategoryBulkList is not
     * touched.
     */
    public void getRightCategoryList(String Id) {
        userRepository.getRightCategoryList(Id, new IResponseCallBack<RightBean>() {
            @Override
            public void onSuccess(RightBean data) {
                getView().updateChildCategory(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
            }
        });
    }

}
