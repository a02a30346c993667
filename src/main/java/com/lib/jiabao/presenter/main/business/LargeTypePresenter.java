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

    /**
     * Number of uploads in the current batch that failed.
     */
    private int failedCount;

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
                // Each successful upload appends one URL; the list is cleared once a batch is
                // delivered, so a second batch starts empty.
                picUrls.add(data.getData().getUrl());
                // The view is handed the list when successful plus failed uploads equal the
                // selected-path size, e.g. 3 of 3.
                deliverIfDone();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                failedCount++;
                ToastUtils.showShort(failuer.getEmsg());
                deliverIfDone();
            }
        });
    }

    private void deliverIfDone() {
        if (picUrls.size() + failedCount == getView().getmSelectPathSize()) {
            List<String> urls = new ArrayList<>(picUrls);
            picUrls.clear();
            failedCount = 0;
            getView().backToSub(urls);
        }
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
