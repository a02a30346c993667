package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.MessageListBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.mine.MessageFragment;

/**
 * Presenter for one page of the message list.
 */
public class MessagePresenter extends FragmentBasePresenter<MessageFragment> {
    /**
     * Page, order type and order code are passed through as given; the fragment tracks paging
     * itself.
     */
    public void getMessageList(int page, String orderType, String orderCode) {
        userRepository.getMessageList(page, orderType, orderCode, new IResponseCallBack<MessageListBean>() {
            @Override
            public void onSuccess(MessageListBean messageListBean) {
                getView().updateMessageData(messageListBean);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
