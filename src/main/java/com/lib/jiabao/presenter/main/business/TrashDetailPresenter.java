/*
 * Serves the waste-category detail activity with two requests. getCategoryDetail fetches one
 * category by id and passes its data part to updateCateGoryDetail. getCategoryNewList fetches the
 * items under a type, parent and level and hands only the inner list to the adapter. Neither
 * method keeps state, and each failure ends in a short toast of the exception's message.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.CateGoryDetailBean;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.TrashDetailActivity;

public class TrashDetailPresenter extends BasePresenter<TrashDetailActivity> {
    public void getCategoryDetail(int categoryId) {
        userRepository.getCategoryDetail(categoryId, new IResponseCallBack<CateGoryDetailBean>() {
            @Override
            public void onSuccess(CateGoryDetailBean data) {
                // Only the bean's data part reaches the view; the outer response wrapper is
                // dropped here.
                getView().updateCateGoryDetail(data.getData());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * Same list request as the child fragment presenter, for the activity's adapter.
     */
    public void getCategoryNewList(int typeId, int parentId, int level) {
        userRepository.getCategoryNewList(typeId, parentId, level, new IResponseCallBack<WasteCateGoryBean>() {
            @Override
            public void onSuccess(WasteCateGoryBean data) {
                getView().updateTrashDetailAdapter(data.getData().getList());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
