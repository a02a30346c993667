/*
 * Loads one level of waste categories for a detail fragment. getCategoryNewList forwards the type
 * id, parent id and level to the repository. On success it unwraps the response to its inner list
 * before giving it to the adapter updater, so the view never sees the outer bean. Failures are
 * shown as a short toast.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.business.TrashDetailChildFragment;

public class TrashDetailChildPresenter extends FragmentBasePresenter<TrashDetailChildFragment> {

    /**
     * Fetches a category's items for the caller's type id, parent id and level.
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
