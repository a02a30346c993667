/*
 * Saves a new or edited address through the user repository and closes the address screen when
 * done. When the caller passes flag as true, the save is followed by a second request,
 * setDefaultAdress, and the screen closes only after that request succeeds. When flag is false,
 * the server's message is toasted and the screen closes at once. Any failed request shows its
 * error text in a short toast and leaves the screen open.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.AddressBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.main.mine.address.AddressAddActivity;

public class AddressAddPresenter extends BasePresenter<AddressAddActivity> {
    public void addBlock(String blockId, String name, int gender, String phone, String address, String floor, String longitude, String latitude, boolean flag) {
        userRepository.addBlock(blockId, name, gender, phone, address, floor, longitude, latitude, new IResponseCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean o) {
                // The new address's id exists only in the server's reply, so the default request
                // has to wait for it and read it from o.getData().
                if (flag)
                    setDefaultAdress(o.getData().getId());
                else {
                    ToastTools.showToast(o.getMsg());
                    getView().finish();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void updateBlock(String id, String blockId, String name, int gender, String phone, String address, String floor, String longitude, String latitude, boolean flag) {
        userRepository.updateBlock(id, blockId, name, gender, phone, address, floor, longitude, latitude, new IResponseCallBack<AddressBean>() {
            @Override
            public void onSuccess(AddressBean o) {
                // For an update, the id is already known from the caller, so it is reused instead
                // of being read from the reply.
                if (flag)
                    setDefaultAdress(id);
                else {
                    ToastTools.showToast(o.getMsg());
                    getView().finish();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void setDefaultAdress(String id) {
        userRepository.setDefaultAdress(id, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // Unlike the non-default path, the screen finishes here without toasting the
                // reply's message.
                getView().finish();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
