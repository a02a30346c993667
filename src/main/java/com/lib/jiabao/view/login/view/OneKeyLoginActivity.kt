/*
 * Runs a one-tap phone-number login screen: it sets up the auth SDK, opens its authorization page,
 * and on success sends the SDK token to the view model for a server login. sdkInit must run before
 * oneKeyLogin because it creates the token listener that oneKeyLogin hands to the helper.
 * mUIConfig must exist before oneKeyLogin and onResume run. On a failed token the screen either
 * just closes or falls back to LoginActivity. A successful server response fills HAccountManager,
 * saves the token, then routes to BindAreaActivity or MainActivity.
 */
package com.lib.jiabao.view.login.view

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.Observer

import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.utils.AppManager
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.httplib.utils.SpEditor
import com.lib.jiabao.R
import com.lib.jiabao.event.LoginEvent
import com.lanlatro.httplib.utils.ProgressUtils
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.login.viewmodel.LoginViewModel
import com.lib.jiabao.view.main.MainActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OneKeyLoginActivity : BaseLifeCycleActivity<LoginViewModel>() {
    /**
     * Shared by the setup code, the token callbacks and the login steps. It is assigned in sdkInit
     * and assigned again in oneKeyLogin.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenResultListener: TokenResultListener? = null
    private var mUIConfig: BaseUIConfig? = null
    /**
     * Read from the launch intent. It is forwarded to LoginActivity on fallback and checked when
     * Back is pressed.
     */
    private var origin: String = ""

    companion object {
        private val TAG = OneKeyLoginActivity::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_one_key_login
    }

    override fun initView() {
        super.initView()
        // A missing extra turns into the text "null" here, not an empty string.
        origin = (intent.getStringExtra("origin") as String?).toString()
        sdkInit("AUTH_SDK_SECRET_PLACEHOLDER")
        // Built after sdkInit so it receives the helper created there.
        mUIConfig = BaseUIConfig.init(this, mPhoneNumberAuthHelper)
        oneKeyLogin()

    }

    override fun initDataObserver() {
        // Fires when the view model publishes the response to the oneKeyLogin(token) call made in
        // getResultWithToken.
        mViewModel.mKeyData.observe(this, object : Observer<LoginResponse> {
            override fun onChanged(loginResponse: LoginResponse) {
                ProgressUtils.closeProgress()
                HAccountManager.sharedInstance().setId(loginResponse.id)
                HAccountManager.sharedInstance().setNickname(loginResponse.nickname)
                HAccountManager.sharedInstance().setAccount(loginResponse.account)
                HAccountManager.sharedInstance().setPhone(loginResponse.phone)
                HAccountManager.sharedInstance().setAvatar(loginResponse.avatar)
                HAccountManager.sharedInstance().setAge(loginResponse.age)
                HAccountManager.sharedInstance().setGender(loginResponse.gender)
                HAccountManager.sharedInstance().setStatus(loginResponse.status)
                HAccountManager.sharedInstance().setBlock_id(loginResponse.block_id)
                HAccountManager.sharedInstance().setBlock_name(loginResponse.block_name)
                HAccountManager.sharedInstance().setAuthentication(loginResponse.authentication_status)
                // The server token is stored under the "cookie" key.
                SpEditor.getInstance(this@OneKeyLoginActivity).saveStringInfo("cookie", loginResponse.token)
                uploadLoaction()
                // Only a first_login of exactly "1" leads to BindAreaActivity; any other value
                // leads to MainActivity. Both branches close this screen afterwards.
                if (loginResponse.first_login == "1") {
                    val intent = Intent(this@OneKeyLoginActivity, BindAreaActivity::class.java)
                    intent.putExtra("origin", 1)
                    startActivity(intent)
                } else {
                    val intent = Intent(this@OneKeyLoginActivity, MainActivity::class.java)
                    intent.addFlags(67108864)
                    startActivity(intent)
                }
                finish()
            }
        })
    }

    fun uploadLoaction() {
        mViewModel.bindNearPoint()
        mViewModel.updateDeviceInfo()
    }

    /**
     * 初始化一键登录SDK并设置秘钥
     */
    fun sdkInit(secretInfo: String) {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(ret: String) {
                ProgressUtils.closeProgress()
                try {
                    val tokenRet = TokenRet.fromJson(ret)
                    // Each code is checked on its own. Only 600000 goes on to the server exchange.
                    if ("600001" == tokenRet.code) {
                        Log.i(TAG, "唤起授权页成功：$ret")
                    }
                    if ("600000" == tokenRet.code) {
                        Log.i(TAG, "获取token成功")
                        getResultWithToken(tokenRet.token)
                        // Cleared after the hand-off, so later SDK callbacks no longer reach this
                        // listener.
                        mPhoneNumberAuthHelper!!.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(ret: String) {
                Log.e(TAG, "获取token失败：$ret")
                ProgressUtils.closeProgress()
                mPhoneNumberAuthHelper!!.hideLoginLoading()
                try {
                    val tokenRet = TokenRet.fromJson(ret)
                    // With code 700000 the screen only closes. Any other code, including a null
                    // tokenRet, opens LoginActivity and passes origin along. If parsing throws,
                    // the screen stays open.
                    if ("700000" == tokenRet?.code) {
                        finish()
                    } else {
                        val intent = Intent(this@OneKeyLoginActivity, LoginActivity::class.java)
                        intent.putExtra("origin", origin)
                        startActivity(intent)
                        finish()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached on every failure path, including after a parse exception.
                mPhoneNumberAuthHelper!!.setAuthListener(null)
            }
        }
        // The listener is passed in so that SDK results come back to the callbacks above.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener)
        if (mPhoneNumberAuthHelper != null) {
            mPhoneNumberAuthHelper!!.reporter?.setLoggerEnable(true)
        }
        mPhoneNumberAuthHelper?.setAuthSDKInfo(secretInfo)
    }


    private fun oneKeyLogin() {
        // Fetched again with the application context. It reuses the listener that sdkInit must
        // already have set, or results would have nowhere to go.
        mPhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(applicationContext, mTokenResultListener)
        mPhoneNumberAuthHelper?.checkEnvAvailable()
        mUIConfig!!.configAuthPage()
        mPhoneNumberAuthHelper?.userControlAuthPageCancel()
        mPhoneNumberAuthHelper?.keepAuthPageLandscapeFullSreen(true)
        mPhoneNumberAuthHelper?.keepAllPageHideNavigationBar()
        mPhoneNumberAuthHelper?.expandAuthPageCheckedScope(true)
        // The SDK gets 5000 unchanged as its timeout.
        getLoginToken(5000)
    }

    fun getLoginToken(timeOut: Int) {
        mPhoneNumberAuthHelper!!.getLoginToken(this, timeOut)
        // The loading indicator shown here is closed by either token callback or by the data
        // observer.
        ProgressUtils.showLoading(this as Activity)
    }

    fun getResultWithToken(token: String) {
        // The auth page is closed before the server request starts.
        mPhoneNumberAuthHelper!!.quitLoginPage()
        mViewModel.oneKeyLogin(token)
    }


    override fun onResume() {
        super.onResume()
        mUIConfig!!.onResume()
    }

    override fun onBackPressed() {
        // When the screen was opened with origin "login_out", Back closes every activity tracked
        // by AppManager instead of only this one.
        if (!TextUtils.isEmpty(origin) && origin == "login_out") {
            AppManager.getInstance().finishAllActivity()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * Delivered on the main thread. Only event code 110 is handled: it closes the auth page if a
     * helper exists, then finishes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        val code = event.code
        if (code == 110) {
            if (mPhoneNumberAuthHelper != null) {
                mPhoneNumberAuthHelper!!.quitLoginPage()
            }
            finish()
        }
    }

}
