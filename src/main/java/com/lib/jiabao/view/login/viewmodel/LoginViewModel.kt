/*
 * Login screen state holder in which each public method starts one LoginRepository call through
 * initiateRequest, passing the shared loadState. The repository is handed the LiveData to fill, so
 * views learn of results by observing these fields rather than from return values. Location and
 * device-info calls both write to mLocationData.
 */
package com.lib.jiabao.view.login.viewmodel

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.model.login.WeLoginResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.view.login.repository.LoginRepository
import com.nirvana.tools.core.ComponentSdkCore

class LoginViewModel : BaseViewModel<LoginRepository>() {
    /**
     * Each field is passed into a repository call, which is where its value gets set.
     */
    val mSmsData = MutableLiveData<SmsCodeResponse>()//发送验证码
    val mSmsLoginData = MutableLiveData<LoginResponse>()//短信登录
    val mStringData = MutableLiveData<WeLoginResponse>()//获取微信
    val mWxData = MutableLiveData<LoginResponse>()//微信登陆
    val mKeyData = MutableLiveData<LoginResponse>()//一键登陆
    /**
     * Typed Any and shared by bindNearPoint and updateDeviceInfo, so observers cannot tell which
     * request produced a value.
     */
    val mLocationData = MutableLiveData<Any>()//定位信息

    // 获取短信验证码
    fun getSmsCode(phone: String) {
        // The block runs inside initiateRequest with this view model, and loadState is shared by
        // every request here.
        initiateRequest(this, {
            mRepository.getSmsCode(phone, mSmsData)
        }, loadState)
    }

    // 短信登录
    fun smsLogin(phone: String, code: String, invited_code: String) {
        initiateRequest(this, {
            mRepository.smsLogin(phone, code, invited_code, mSmsLoginData)
        }, loadState)
    }

    //获取微信授权连接
    fun getWeChatString() {
        initiateRequest(this, {
            mRepository.getWeChatString(mStringData)
        }, loadState)
    }

    //微信登录
    fun wxLogin(wx_openid: String, wx_unionid: String) {
        initiateRequest(this, {
            mRepository.wxLogin(wx_openid, wx_unionid, mWxData)
        }, loadState)
    }

    //免密登陆
    fun oneKeyLogin(token: String) {
        initiateRequest(this, {
            mRepository.oneKeyLogin(token, mKeyData)
        }, loadState)
    }



    fun bindNearPoint() {
        // A coordinate stays an empty string when the application's stored value is exactly 0.0,
        // e.g. longitude 0.0 and latitude 30.5 sends "" and "30.5".
        var longitude = ""
        var latitude = ""
        if (MainApplication.sharedInstance().mLongitude != 0.0) {
             longitude = MainApplication.sharedInstance().mLongitude.toString()
        }
        if (MainApplication.sharedInstance().mLatitude != 0.0) {
             latitude = MainApplication.sharedInstance().mLatitude.toString()
        }
        // The coordinate strings are fixed before the request starts, so later location updates do
        // not affect this call.
        initiateRequest(this, {
            mRepository.bindNearPoint(longitude, latitude, mLocationData)
        }, loadState)
    }

    fun updateDeviceInfo() {
        val applicationContext: Context = ComponentSdkCore.getApplicationContext()
        // ANDROID_ID is read on the calling thread before the request starts.
        val androidId: String = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        initiateRequest(this, {
            mRepository.updateDeviceInfo(androidId, mLocationData)
        }, loadState)
    }

}
