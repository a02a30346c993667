/*
 * Base class for MVP activities built on BeamAppCompatActivity. onCreate sets the context fields,
 * injects the routing arguments, and registers the page with AppManager. It also registers the
 * page with EventBus if the page has subscriber methods. onDestroy undoes each of these, cancels
 * OkGo requests tagged with the page, dismisses the loading dialog and unbinds the ButterKnife
 * views.
 */
package com.lib.jiabao.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calnevik.modulebase.util.LoadingUIHelper;
import com.jude.beam.bijection.BeamAppCompatActivity;
import com.lanlatro.httplib.utils.AppManager;
import com.jude.beam.bijection.Presenter;
import com.lib.jiabao.util.AppExt;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.Unbinder;

/**
 * MVP 页面的基类：Presenter 由 @RequiresPresenter 创建并跟随页面的生命周期
 */
public abstract class BaseActivity<P extends Presenter> extends BeamAppCompatActivity<P> {

    /**
     * 子类 ButterKnife.bind 的结果，页面销毁时解绑
     */
    public Unbinder unbinder;
    public Activity activity;
    public Context context;
    public Context mContext;
    private final LoadingUIHelper loading = new LoadingUIHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // activity, context and mContext all point to this page. They are set before
        // super.onCreate, so code that runs during it can already use them.
        activity = this;
        context = this;
        mContext = this;
        //路由参数（@Autowired）在页面创建前注入
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        //记录页面，退出应用时一并关闭
        AppManager.getInstance().addActivity(this);
        // The check uses the runtime class, so a subclass with an @Subscribe method is registered
        // even though this base class has none.
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 有 @Subscribe 方法的页面才注册 EventBus（没有时 EventBus 会抛异常）
     */
    static boolean hasSubscriber(Object target) {
        // getMethods lists only public methods, inherited ones included, so a subscriber method
        // must be public to be found.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void showProgress() {
        // Each page has its own LoadingUIHelper, so the dialog shown here is the same one
        // dismissed below and in onDestroy.
        loading.showLoading(this, true);
    }

    public void dismissProgress() {
        loading.dismissLoadingDialog();
    }

    /**
     * 已登录返回 true，未登录时打开登录页并返回 false
     */
    public boolean checkLogin() {
        return AppExt.checkLogin(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        //取消本页面发出的请求
        OkGo.getInstance().cancelTag(this);
        // Dismissing here means no loading dialog outlives the page.
        dismissProgress();
        // The isRegistered check covers pages that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Setting unbinder to null after unbinding means the views are unbound only once.
            unbinder = null;
        }
        // super.onDestroy runs last, after all of this class's cleanup.
        super.onDestroy();
    }
}
