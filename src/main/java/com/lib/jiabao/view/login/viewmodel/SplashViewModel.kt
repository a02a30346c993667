/*
 * Splash state holder whose advertInfo runs one SplashRepository request through initiateRequest
 * with loadState, and the repository fills mSplashData for observers.
 */
package com.lib.jiabao.view.login.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.splash.SplashResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.login.repository.SplashRepository

class SplashViewModel : BaseViewModel<SplashRepository>() {
    val mSplashData = MutableLiveData<SplashResponse>()
    fun advertInfo() {
        initiateRequest(this, {
            mRepository.advertInfo(mSplashData)
        }, loadState)
    }
}
