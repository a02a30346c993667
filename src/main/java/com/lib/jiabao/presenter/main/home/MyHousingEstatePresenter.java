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
     * Longitude comes before latitude, the same order getRecyclingPoint uses; the whole bean goes
     * to updateAdressList.
     */
    public void getVillageList(String lon,String lat) {
        userRepository.getVillageList(lon,lat,new IResponseCallBack<MyHousingEstateBean>() {
            @Override
            public void onSuccess(MyHousingEstateBean model) {
                getView().updateAdressList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
