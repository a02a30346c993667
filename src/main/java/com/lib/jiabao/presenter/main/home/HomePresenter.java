/*
 * Fetches the home fragment's data: the balance, nearby recycling points, the unread-message
 * count, small-waste types, banners and the activity image. Each has its own method that calls
 * userRepository. None of the methods shares state, so the fragment may call them in any order.
 * Each success calls one HomeFragment update method, and each failure shows the server message as
 * a toast, except that getActivityInfo stays silent for error code 1.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BannerBean;
import com.lanlatro.httplib.model.SplashBean;
import com.lanlatro.httplib.model.UnReadMsgNumberBean;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.HomeFragment;

/*************************************************************************************
 * Responsible for:首页
 *************************************************************************************/
public class HomePresenter extends FragmentBasePresenter<HomeFragment>{

    /**
     * Feeds updateBalanceData, where HomeOldPresenter uses updateMyBalance for the same request.
     */
    public void getMyBalance() {
        userRepository.getMyBalance(new IResponseCallBack<BalanceBean>() {
            @Override
            public void onSuccess(BalanceBean model) {
                getView().updateBalanceData(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * lon goes before lat, matching the repository signature; only the data part of the reply
     * reaches updateLocation, not the wrapper bean.
     */
    public void getRecyclingPoint(String lon,String lat) {
        userRepository.getRecyclingPoint(lon, lat,new IResponseCallBack<NearbyCollectionPointsBean>() {
            @Override
            public void onSuccess(NearbyCollectionPointsBean model) {
                getView().updateLocation(model.getData());
            }
            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * Despite the tab-bar name, only the unread message count from the reply's data is passed to
     * updateInformationNum.
     */
    public void getTabBar() {
        userRepository.getTabBar(new IResponseCallBack<UnReadMsgNumberBean>() {
            @Override
            public void onSuccess(UnReadMsgNumberBean model) {
                getView().updateInformationNum(model.getData().getMessage_unread());
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void getWasteSmallList() {
        userRepository.getWasteSmallList(new IResponseCallBack<WasteSmallListBean>() {
            @Override
            public void onSuccess(WasteSmallListBean model) {
                getView().updateRecycleType(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void getBannerList() {
        userRepository.getBannerList(new IResponseCallBack<BannerBean>() {
            @Override
            public void onSuccess(BannerBean model) {
                getView().updateBannerList(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    /**
     * The reply is a SplashBean, handed whole to the fragment's getActivityImg.
     */
    public void getActivityInfo() {
        userRepository.getActivityInfo(new IResponseCallBack<SplashBean>() {
            @Override
            public void onSuccess(SplashBean model) {
                getView().getActivityImg(model);
            }

            @Override
            public void onFailed(OkHttpException e) {
                // Error code 1 gets no toast, so that failure passes silently while every other
                // code still shows its message.
                if(e.getEcode()!=1){
                    ToastUtils.showShort(e.getEmsg());
                }
            }
        });
    }
}
