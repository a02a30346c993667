/*
 * Loads one page of residential-community entries for MyHousingEstateActivity through
 * userRepository, passing the whole reply to updateAdressList and toasting the server message on
 * failure.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.MyHousingEstateBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.MyHousingEstateActivity;

/*************************************************************************************
 * Responsible for:我的小区
 *************************************************************************************/
public class MyHousingEstatePresenter extends BasePresenter<MyHousingEstateActivity> {


    /**
     * The page comes before the page size, the order UserRepository.getVillageList uses; the whole
     * bean goes to updateAdressList.
     */
    public void getVillageList(String page,String pageNum) {
        // Both values are strings and go out unchanged; no parsing or range check happens here.
        userRepository.getVillageList(page,pageNum,new IResponseCallBack<MyHousingEstateBean>() {
            @Override
            public void onSuccess(MyHousingEstateBean model) {
                getView().updateAdressList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                // On failure updateAdressList is not called, so the activity receives nothing for
                // that page.
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
