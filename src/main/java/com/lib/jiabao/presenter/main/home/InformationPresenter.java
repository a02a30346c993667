/*
 * Binds InformationFragment to a fragment presenter but adds no requests or state of its own.
 */
package com.lib.jiabao.presenter.main.home;

import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.InformationFragment;

public class InformationPresenter extends FragmentBasePresenter<InformationFragment> {


}
