package com.lib.jiabao.presenter.company;

import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.company.SortingSubscribeActivity;

/**
 * 分类预约Preseneter
 */
public class SortingSubscribePresenter extends BasePresenter<SortingSubscribeActivity> {

}
