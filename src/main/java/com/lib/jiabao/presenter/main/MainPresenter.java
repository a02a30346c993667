package com.lib.jiabao.presenter.main;

import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.MainActivity;

/**
 * 首页逻辑层
 */
public class MainPresenter extends BasePresenter<MainActivity> {

}
