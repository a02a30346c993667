/*
 * Runs the phone-binding requests through initiateRequest with loadState, passing each repository
 * call the LiveData that receives its result. bindNearPoint reads the coordinates stored on
 * MainApplication at call time, so they must be set before it is called for a real position to be
 * sent.
 */
package com.lib.jiabao.view.login.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.view.login.repository.BindPhoneRepository

class BindPhoneViewModel : BaseViewModel<BindPhoneRepository>() {

    val mSmsData = MutableLiveData<SmsCodeResponse>()
    val mBindData = MutableLiveData<LoginResponse>()
    val mLocationData = MutableLiveData<Any>()

    fun getSmsCode(phone: String) {
        initiateRequest({
            mRepository.getSmsCode(phone, mSmsData)
        }, loadState)
    }

    fun bindPhone(phone: String, code: String, wx_openid: String, wx_unionid: String, invited_code: String) {
        initiateRequest({
            mRepository.bindPhone(phone, code, wx_openid, wx_unionid, invited_code, mBindData)
        }, loadState)
    }

    fun bindNearPoint() {
        // An unknown position (0.0) is sent as an empty string
        var longitude = ""
        var latitude = ""
        // A real coordinate of exactly 0.0 also counts as unknown, e.g. longitude 0.0 with
        // latitude 31.2 sends "" and "31.2".
        if (MainApplication.sharedInstance().mLongitude != 0.0) {
            longitude = MainApplication.sharedInstance().mLongitude.toString()
        }
        if (MainApplication.sharedInstance().mLatitude != 0.0) {
            latitude = MainApplication.sharedInstance().mLatitude.toString()
        }
        // Both strings are fixed before the request starts, so a later location update does not
        // change this call.
        initiateRequest({
            mRepository.bindNearPoint(longitude, latitude, mLocationData)
        }, loadState)
    }
}
