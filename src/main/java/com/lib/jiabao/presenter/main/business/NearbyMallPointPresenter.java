/*
 * Activity counterpart of the fragment's mall-point lookup. getMallPoint sends the coordinate
 * strings to the repository and gives the NearbyCollectionPointsBean to the view's
 * upadteNearByMallPoint; this is the same bean type used for collection points. A failure shows a
 * short toast and leaves the view as it was.
 */
package com.lib.jiabao.presenter.main.business;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.NearbyMallPointActivity;

/**
 * 产品商城
 */
public class NearbyMallPointPresenter extends BasePresenter<NearbyMallPointActivity> {
    public void getMallPoint(String longitude, String latitude) {
        userRepository.getMallPoint(longitude, latitude, new IResponseCallBack<NearbyCollectionPointsBean>() {
            @Override
            public void onSuccess(NearbyCollectionPointsBean data) {
                getView().upadteNearByMallPoint(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

}
