/*
 * Sends the login-related requests through the apiService inherited from BaseRepository, and each
 * suspend method must be called from a coroutine. Each one builds a map of string fields, awaits
 * the matching API call and passes the response to dataConvert together with the caller's
 * LiveData. The loadState passed to the constructor is shared by every call on one instance.
 * smsLogin and oneKeyLogin also send the device's ANDROID_ID. smsLogin also takes a fresh UUID and
 * the Wi-Fi address from IPUtil as separate arguments.
 */
package com.lib.jiabao.view.login.repository

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.model.login.WeLoginResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert
import com.lib.jiabao.engine.MainApplication
import com.nirvana.tools.core.ComponentSdkCore
import java.util.UUID

/**
 * @Description: 登录接口类
 */
class LoginRepository(private val loadState: MutableLiveData<State>) : BaseRepository() {

    // 发送验证码
    suspend fun getSmsCode(phone: String, liveData: MutableLiveData<SmsCodeResponse>) {
        // The phone number is sent unchanged as the only field.
        val map = mutableMapOf<String, String>()
        map["phone"] = phone
        val responseData = apiService.getSmsCode(map)
        dataConvert(responseData, loadState, liveData)
    }

    // 手机号(获取验证码)登录
    suspend fun smsLogin(phone: String, code: String, invited_code: String, liveData: MutableLiveData<LoginResponse>) {
        val map = mutableMapOf<String, String>()
        map["phone"] = phone
        map["verify_code"] = code
        map["invited_code"] = invited_code

        // ANDROID_ID is read through the context that ComponentSdkCore returns, not through
        // MainApplication.
        val deviceCode =
            Settings.Secure.getString(ComponentSdkCore.getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID)
        map["deviceCode"] = deviceCode
        map["from"] = "1"
        // A new UUID is made on each call, so repeated attempts never reuse one. The UUID and the
        // IP go to apiService.smsLogin beside the map, not inside it.
        val uuid = UUID.randomUUID().toString()
        val ipAddress = IPUtil.getLocalIPAddress()
        val responseData = apiService.smsLogin(uuid, ipAddress, map)
        dataConvert(responseData, loadState, liveData)
    }

    /**
     * Sends an empty map, so the request carries no fields from this side.
     */
    suspend fun getWeChatString(liveData: MutableLiveData<WeLoginResponse>) {
        val map = mutableMapOf<String, String>()
        val responseData = apiService.getWeChatString(map)
        dataConvert(responseData, loadState, liveData)
    }

    // 微信登录
    suspend fun wxLogin(wx_openid: String, wx_unionid: String, liveData: MutableLiveData<LoginResponse>) {
        // Both WeChat identifiers are passed as given. Unlike the SMS and one-key paths, no device
        // fields are added.
        val map = mutableMapOf<String, String>()
        map["wx_openid"] = wx_openid
        map["wx_unionid"] = wx_unionid
        val responseData = apiService.wxLogin(map)
        dataConvert(responseData, loadState, liveData)
    }

    // 一键登录（使用 sdk token 登录）
    suspend fun oneKeyLogin(token: String, liveData: MutableLiveData<LoginResponse>) {
        // Adds the same deviceCode and from fields as smsLogin, but no UUID or IP.
        val map = mutableMapOf<String, String>()
        map["sdk_token"] = token
        val deviceCode =
            Settings.Secure.getString(ComponentSdkCore.getApplicationContext().contentResolver, Settings.Secure.ANDROID_ID)
        map["deviceCode"] = deviceCode
        map["from"] = "1"
        val responseData = apiService.oneKeyLogin(map)
        dataConvert(responseData, loadState, liveData)
    }

    // 绑定附近的点位
    suspend fun bindNearPoint(longitude: String, latitude: String, liveData: MutableLiveData<Any>) {
        // The coordinates stay strings and are neither parsed nor range-checked here.
        val map = mutableMapOf<String, String>()
        map["longitude"] = longitude
        map["latitude"] = latitude
        map["device"] = "1"
        val bindtype = apiService.bindNearPoint(map)
        dataConvert(bindtype, loadState, liveData)
    }

    /**
     * The device value comes from the caller, while phone_sys_type is fixed.
     */
    suspend fun updateDeviceInfo(device: String, liveData: MutableLiveData<Any>) {
        val map = mutableMapOf<String, String>()
        map["device"] = device
        map["phone_sys_type"] = "1"
        val updateDeviceInfo = apiService.updateDeviceInfo(map)
        dataConvert(updateDeviceInfo, loadState, liveData)
    }

    /**
     * 获取本地ip工具类
     */
    object IPUtil {

        /**
         * Only the Wi-Fi service, reached through MainApplication's context, is consulted for the
         * address.
         */
        fun getLocalIPAddress(): String {
            val mContext = MainApplication.getAppContext()
            val wifiManager = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            //wifi没有打开
            if (!wifiManager.isWifiEnabled)
                // With Wifi off there is no Wifi address to read, so an all-zero address is returned.
                return formatIpAddress(0)

            // WifiInfo.ipAddress packs the first octet into the lowest byte, and formatIpAddress
            // unpacks it in that order.
            val wifiInfo = wifiManager.connectionInfo
            return formatIpAddress(wifiInfo.ipAddress)
        }

        fun formatIpAddress(ipAdress: Int): String {
            return (ipAdress and 0xFF).toString() + "." +
                    (ipAdress shr 8 and 0xFF) + "." +
                    (ipAdress shr 16 and 0xFF) + "." +
                    (ipAdress shr 24 and 0xFF)
        }
    }
}
