/*
 * Looks up recycling points near a location and shows them on the collection-point screen:
 * getRecyclingPoint passes the longitude and latitude strings to the inherited userRepository and
 * routes the answer to the view.
 */
package com.lib.jiabao.presenter.collection;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.collection.CollectionPointActivity;

/**
 * 回收点Presenter
 */
public class CollectionPointPresenter extends BasePresenter<CollectionPointActivity> {
    public void getRecyclingPoint(String longitude, String latitude) {
        userRepository.getRecyclingPoint(longitude, latitude, new IResponseCallBack<NearbyCollectionPointsBean>() {
            @Override
            public void onSuccess(NearbyCollectionPointsBean data) {
                getView().updateLocation(data);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // A failed lookup only shows the exception's message as a short toast, and the
                // view's location data stays as it was.
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }
}
