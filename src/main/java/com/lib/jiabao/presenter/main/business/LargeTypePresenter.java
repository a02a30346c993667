package com.lib.jiabao.presenter.main.business;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.CategroyLargeBean;
import com.lanlatro.httplib.model.UserAvatarBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.LargeTypeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择品类
 */
public class LargeTypePresenter extends BasePresenter<LargeTypeActivity> {

    /**
     * Collects uploaded image URLs in arrival order, which may differ from selection order when
     * uploads complete out of order.
     */
    private List<String> picUrls;

    @Override
    protected void onCreate(LargeTypeActivity context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        // Created here rather than at declaration, so uploads before onCreate would fail with a
        // null list.
        picUrls = new ArrayList<>();
    }

    public void uploadImage(File f) {
        userRepository.uploadImage(f, new IResponseCallBack<UserAvatarBean>() {
            @Override
            public void onSuccess(UserAvatarBean data) {
                // Each successful upload appends one URL; the list is never cleared, so a second
                // batch adds to the first.
                picUrls.add(data.getData().getUrl());
                // The view is handed the list only when the count equals the selected-path size,
                // e.g. 3 of 3. If one upload fails, the count never reaches that size and
                // backToSub is not called.
                if (picUrls.size() == getView().getmSelectPathSize()) {
                    getView().backToSub(picUrls);
                }
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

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
