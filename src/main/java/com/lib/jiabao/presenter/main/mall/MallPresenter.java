/*
 * Requests an automatic credit login through the user repository and hands the resulting MallBean
 * to the mall fragment's initData. On failure, it shows the server's error text in a short toast.
 * Nothing is kept in the presenter; the bean is passed on unchanged.
 */
package com.lib.jiabao.presenter.main.mall;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.company.MallBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.mall.MallFragment;

public class MallPresenter extends FragmentBasePresenter<MallFragment> {
    public void creditAutoLogin() {
        userRepository.creditAutoLogin(new IResponseCallBack<MallBean>() {
            @Override
            public void onSuccess(MallBean o) {
                getView().initData(o);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
