/*
 * Empty presenter that ties the consumption screen to the behaviour inherited from BasePresenter.
 */
package com.lib.jiabao.presenter.main.business;

import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.business.ConsumptionActivity;

public class ConsumptionPresenter extends BasePresenter<ConsumptionActivity> {
}
