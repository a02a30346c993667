package com.lib.jiabao.presenter.main.home;

import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.home.AppointmentActivity;

/*************************************************************************************
 * Responsible for:预约
 *************************************************************************************/
public class AppointmentPresenter extends BasePresenter<AppointmentActivity> {




}
