/*
 * Loads the user's address list and deletes addresses through the user repository for the address
 * management screen. A successful delete triggers getAdressList again, so the list is fetched
 * afresh. Failures of either request show the server's error text in a short toast.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

public class AddressManagePresenter extends BasePresenter<AddressManageActivity> {
    public void getAdressList() {
        userRepository.getAdressList(new IResponseCallBack<MyRecyleAddressBean>() {
            @Override
            public void onSuccess(MyRecyleAddressBean o) {

            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void deleteAdress(String id) {
        userRepository.deleteAdress(id, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // The refetch starts only inside the delete's success callback, so it is never
                // sent before the server has confirmed the deletion.
                getAdressList();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
