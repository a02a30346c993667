/*
 * Submits the user's feedback text through the user repository. On success, it shows a fixed
 * confirmation toast and closes the feedback screen. On failure, it shows the server's error text
 * and the screen stays open.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.main.mine.FeedbackActivity;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {
    public void feedBack(String content) {
        userRepository.feedBack(content, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // The toast text is fixed here, and any message carried in the reply is ignored.
                ToastTools.showToast("反馈成功，我们将及时处理");
                getView().finish();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
