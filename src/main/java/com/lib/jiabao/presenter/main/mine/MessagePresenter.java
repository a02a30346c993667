/*
 * Fetches a list of messages for the message fragment through the user repository and passes the
 * MessageListBean reply straight to updateMessageData. A failed fetch shows the server's error
 * text in a short toast and does not call the fragment.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.MessageListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.mine.MessageFragment;

public class MessagePresenter extends FragmentBasePresenter<MessageFragment> {
    /**
     * Type, page size and page are passed through as given; the fragment tracks paging
     * itself.
     */
    public void getMessageList(int type, String pageNum, String page) {
        userRepository.getMessageList(type, pageNum, page, new IResponseCallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                // The reply is handed over as is, so the fragment decides whether to append or
                // replace.
                getView().updateMessageData(messageListBean);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
