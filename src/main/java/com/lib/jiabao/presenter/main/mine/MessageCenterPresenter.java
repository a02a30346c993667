/*
 * Sends a one-click read request through the user repository. On success, it posts a MessageEvent
 * carrying 200 on the default EventBus instead of calling its own view. Failures show the server's
 * error text in a short toast and post nothing.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.event.MessageEvent;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.MessageCenterActivity;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterPresenter extends BasePresenter<MessageCenterActivity> {
    public void oneClickRead() {
        userRepository.oneClickRead(new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // Nothing is passed to the view directly; listeners learn of the result only
                // through this event.
                EventBus.getDefault().post(new MessageEvent(200));
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
