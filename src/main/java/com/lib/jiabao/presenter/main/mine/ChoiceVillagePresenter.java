/*
 * Runs a village search through the user repository and gives the whole SearchVillageBean reply to
 * the screen's setAdapter. A failed search only shows the server's error text in a short toast;
 * the screen is not called.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.address.SearchVillageBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.ChoiceVillageActivity;

/**
 * Presenter for village search; the block, every address part and both paging values are passed
 * through to the search unchanged.
 */
public class ChoiceVillagePresenter extends BasePresenter<ChoiceVillageActivity> {
    public void searchBlock(String block, String province, String city, String district, String pageNum, String page) {
        userRepository.searchBlock(block, province, city, district, pageNum, page, new IResponseCallBack<SearchVillageBean>() {
            @Override
            public void onSuccess(SearchVillageBean o) {
                // Each reply goes to setAdapter as a whole, so how successive pages are combined
                // is decided in the activity.
                getView().setAdapter(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
