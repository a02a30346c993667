/*
 * Backs the profile screen. Each method sends one profile change, or the logout, through the user
 * repository and, on success, calls the matching update on the activity. Every failure shows the
 * server's error text in a short toast. Changing the avatar takes two requests in order:
 * uploadImage sends the file, and the URL from its reply is then passed to modifyAvatar.
 * modifyAvatar stores the server's avatar in the shared account manager before telling the view.
 */
package com.lib.jiabao.presenter.main.mine;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.AvatarBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.UserAvatarBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.mine.MineDataActivity;

import java.io.File;

public class MineDataPresenter extends BasePresenter<MineDataActivity> {
    public void modifyNickName(String nickname) {
        userRepository.modifyNickName(nickname, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // The nickname handed to the view is the one that was sent, captured by the
                // callback, not one read from the reply.
                getView().updateNickName(nickname);
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void modifyGender(final String gender) {
        userRepository.modifyGender(gender, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                // Unlike the nickname case, the gender and age updates pass no value to the view.
                getView().updateGender();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void modifyAge(String age) {
        userRepository.modifyAge(age, new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                getView().updateAge();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void uploadImage(File file) {
        userRepository.uploadImage(file, new IResponseCallBack<UserAvatarBean>() {
            @Override
            public void onSuccess(UserAvatarBean o) {
                // The avatar change starts only after the upload succeeds, because modifyAvatar
                // needs the URL from this reply; a failed upload never reaches it.
                modifyAvatar(o.getData().getUrl());
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void modifyAvatar(String avatar) {
        userRepository.modifyAvatar(avatar, new IResponseCallBack<AvatarBean>() {
            @Override
            public void onSuccess(AvatarBean o) {
                // Stores the avatar from the server's reply, not the URL that was sent, and does
                // so before the view is notified.
                HAccountManager.sharedInstance().setAvatar(o.getData().getAvatar());
                getView().setAvatar();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void exitLogin() {
        userRepository.exitLogin(new IResponseCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                getView().exitSuccess();
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
