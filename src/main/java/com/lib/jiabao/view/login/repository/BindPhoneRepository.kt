/*
 * Sends the login-side requests: asking for an SMS code, binding a phone number to WeChat ids, and
 * binding a nearby point from coordinates. Each method puts its arguments into an
 * insertion-ordered string map, calls the matching apiService endpoint and hands the response to
 * dataConvert. dataConvert receives the shared loadState and the LiveData that the caller supplies
 * for that call.
 */
package com.lib.jiabao.view.login.repository

import android.provider.Settings

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert
import com.nirvana.tools.core.ComponentSdkCore

class BindPhoneRepository(private val loadState: MutableLiveData<State>) : BaseRepository() {

    suspend fun getSmsCode(phone: String, liveData: MutableLiveData<SmsCodeResponse>) {

        // Only the phone number is sent, with no format check here.
        val map: LinkedHashMap<String, String> = linkedMapOf()
        map["phone"] = phone

        apiService.getSmsCode(map).dataConvert(
            loadState,
            liveData
        )
    }

    suspend fun bindPhone(
        phone: String,
        code: String,
        wx_openid: String,
        wx_unionid: String,
        invited_code: String,
        liveData: MutableLiveData<LoginResponse>
    ) {

        val map: LinkedHashMap<String, String> = linkedMapOf()
        map["phone"] = phone
        map["verify_code"] = code
        map["wx_openid"] = wx_openid
        map["wx_unionid"] = wx_unionid
        map["invited_code"] = invited_code

        // deviceCode is the device's ANDROID_ID, read through the application context that
        // ComponentSdkCore returns. That context must be available before this method is called.
        map["deviceCode"] = Settings.Secure.getString(
            ComponentSdkCore.getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID
        )
        // The fixed "from" value is added to every bind request.
        map["from"] = "1"

        apiService.bindPhone(map).dataConvert(
            loadState,
            liveData
        )
    }

    suspend fun bindNearPoint(
        longitude: String,
        latitude: String,
        liveData: MutableLiveData<Any>
    ) {

        // The coordinates are forwarded as the strings the caller passes, with no parsing or range
        // check, and the fixed "device" value is added.
        val map: LinkedHashMap<String, String> = linkedMapOf()
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["device"] = "1"

        apiService.bindNearPoint(map).dataConvert(
            loadState,
            liveData
        )
    }
}
