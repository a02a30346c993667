package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.business.TrashDetailChildFragment;

public class TrashDetailChildPresenter extends FragmentBasePresenter<TrashDetailChildFragment> {

    /**
     * Fetches one page of a category's items; paging is controlled by the caller's page number and
     * size.
     */
    public void getCategoryNewList(int categoryId, int pageNum, int pageSize) {
        userRepository.getCategoryNewList(categoryId, pageNum, pageSize, new IResponseCallBack<WasteCateGoryBean>() {
            @Override
            public void onSuccess(WasteCateGoryBean data) {
                // Only the inner list is passed on, so a null data field here would throw.
                getView().updateTrashDetailAdapter(data.getData().getList());
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
