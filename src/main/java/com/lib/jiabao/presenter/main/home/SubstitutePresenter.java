/*
 * Uploads the pictures chosen for a home-recycling appointment, then has SubstituteFragment submit
 * once every upload in the batch has returned with none failed. Each uploadImage call either adds
 * its returned URL to picUrls or bumps failedCount, and submitIfDone compares their sum with the
 * fragment's selection size. The presenter also fetches the time slots for a block and places the
 * large order, handing each reply to the fragment and toasting server errors.
 */
package com.lib.jiabao.presenter.main.home;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.model.UserAvatarBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.SubstituteFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*************************************************************************************
 * Responsible for:上门回收预约
 *************************************************************************************/
public class SubstitutePresenter extends FragmentBasePresenter<SubstituteFragment> {

    /**
     * Public so the fragment can read the uploaded URLs when submitting; it is null until onCreate
     * runs.
     */
    public List<String> picUrls;

    /**
     * Number of uploads in the current batch that failed.
     */
    private int failedCount;

    @Override
    protected void onCreate(SubstituteFragment view, Bundle savedInstance) {
        super.onCreate(view, savedInstance);
        // Created here rather than at declaration, so uploadImage must not run before the
        // presenter's onCreate.
        picUrls = new ArrayList<>();
    }

    public void uploadImage(File file) {
        userRepository.uploadImage(file, new IResponseCallBack<UserAvatarBean>() {
            @Override
            public void onSuccess(UserAvatarBean model) {
                picUrls.add(model.getData().getUrl());
                // submit once every selected image has been uploaded
                submitIfDone();
            }

            @Override
            public void onFailed(OkHttpException e) {
                failedCount++;
                ToastUtils.showShort(e.getEmsg());
                submitIfDone();
            }
        });
    }

    /**
     * Once every upload of the batch has come back, submits if none failed; either way the batch is
     * cleared, so submitting again uploads afresh.
     */
    private void submitIfDone() {
        // Example: three pictures are selected; two uploads succeed and one fails, so 2 + 1 = 3
        // closes the batch without a submit. The selection size is read at each reply, so it must
        // not change while uploads are in flight.
        if (picUrls.size() + failedCount == getView().getmSelectPathSize()) {
            if (failedCount == 0) {
                // submit runs before picUrls is cleared, so the fragment can read the URLs
                // synchronously inside it.
                getView().submit();
            }
            picUrls.clear();
            failedCount = 0;
        }
    }

    /**
     * blockId selects which time slot list to fetch; the result reuses the view method name
     * updateBigShopList.
     */
    public void getLargeOrderTimeList(String blockId) {
        userRepository.getLargeOrderTimeList(blockId,new IResponseCallBack<LargeOrderTimeBean>() {
            @Override
            public void onSuccess(LargeOrderTimeBean model) {
                getView().updateBigShopList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
    public void addLargeOrder(Map<String,String> params) {
        userRepository.addLargeOrder(params, new IResponseCallBack<LargeOrderBean>() {
            @Override
            public void onSuccess(LargeOrderBean model) {
                getView().putSubstiuteSuccess(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

}
