/*
 * Base class for MVP fragments built on BeamFragment. Each registration is paired with its own
 * lifecycle step: the context fields on attach, EventBus from onCreate to onDestroy, and the
 * network listener from onViewCreated to onDestroyView. Subclasses override onConnected or
 * onDisconnected, which are both empty here.
 */
package com.lib.jiabao.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NetworkUtils;
import com.calnevik.modulebase.util.LoadingUIHelper;
import com.jude.beam.bijection.BeamFragment;
import com.jude.beam.bijection.Presenter;
import com.lib.jiabao.util.AppExt;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import butterknife.Unbinder;

/**
 * MVP Fragment 的基类：Presenter 由 @RequiresPresenter 创建并跟随 Fragment 的生命周期；
 * 视图创建后监听网络变化，网络恢复时回调 onConnected
 */
public abstract class BaseFragment<P extends Presenter> extends BeamFragment<P>
        implements NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * 子类 ButterKnife.bind 的结果，视图销毁时解绑
     */
    public Unbinder unbinder;
    public Context context;
    public Context mContext;
    public Activity activity;
    private final LoadingUIHelper loading = new LoadingUIHelper();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
        // onAttach runs once the fragment is attached, so requireActivity does not throw here.
        this.activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same public-method check as BaseActivity. Registration lasts for the fragment's
        // whole life, not only while its view exists.
        if (BaseActivity.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener runs only while a view exists, so a fragment on the back stack without a
        // view gets no network callbacks.
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
    }

    @Override
    public void onDisconnected() {
    }

    public void showProgress() {
        // requireContext throws if the fragment is no longer attached.
        loading.showLoading(requireContext(), true);
    }

    public void dismissProgress() {
        loading.dismissLoadingDialog();
    }

    /**
     * 已登录返回 true，未登录时打开登录页并返回 false
     */
    public boolean checkLogin() {
        return AppExt.checkLogin(requireContext());
    }

    @Override
    public void onDestroyView() {
        // Removed here to match onViewCreated, so it is added again when the view is recreated.
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Requests are cancelled with the fragment, not with its view, so they survive when the
        // view is recreated.
        OkGo.getInstance().cancelTag(this);
        // The check is needed because only fragments with public @Subscribe methods were
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
