/*
 * Runs the login screen, which supports two ways to sign in: a phone number with an SMS code, or
 * WeChat authorization. A shared text watcher turns the login and code buttons on or off as the
 * user types. Results from the view model's LiveData (mSmsLoginData and mWxData) both go to
 * loginSuccess, which fills the shared account, saves the token and opens the next screen. For
 * WeChat, the server switch is fetched first, then ShareSDK authorizes and onComplete sends openid
 * and unionid to wxLogin. Those ids stay in wx_openid and wx_unionid until showTip either forwards
 * them to BindPhoneActivity or leaves them for the next attempt.
 */
package com.lib.jiabao.view.login.view

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.model.login.WeLoginResponse
import com.lanlatro.httplib.utils.AppManager
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.httplib.utils.SpEditor
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.event.LoginEvent
import com.lib.jiabao.util.ButtonClickUtils
import com.lib.jiabao.util.LogManager
import com.lib.jiabao.util.PhoneTool
import com.lanlatro.httplib.utils.ProgressUtils
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.isWeixinAvilible
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.login.viewmodel.LoginViewModel
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.modules.home.WebActivity
import com.mob.MobSDK

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseLifeCycleActivity<LoginViewModel>() {

    /**
     * Intent extra "origin". When it equals "login_out", back finishes every activity instead of
     * only this one.
     */
    private var origin: String? = null
    /**
     * Filled by onComplete and read by showTip for tip 1. An empty value means no WeChat login is
     * waiting for a phone binding.
     */
    private var wx_openid = ""
    private var wx_unionid = ""

    override fun initView() {
        super.initView()
        origin = intent.getStringExtra("origin")
        // A phone saved from an earlier login is put into the field, with the cursor at its end,
        // and the code button starts enabled and coloured.
        HAccountManager.sharedInstance().phone
            .apply {
                if (!TextUtils.isEmpty(this)) {
                    edit_phone.setText(this)
                    edit_phone.setSelection(this.length)
                    cdtv.isEnabled=true
                    cdtv.setTextColor(resources.getColor(R.color.primary_color))
                }
            }
        cdtv.setFrameState(false)
        // Both fields share one watcher, so button state is recomputed after a change to either
        // field.
        edit_phone.addTextChangedListener(textWatcher)
        edit_sms.addTextChangedListener(textWatcher)
        setOnClickListeners(backIv,tv_login, cdtv, iv_weChat, tv_agreement, tv_privacy)
        Log.e("kkkbbb","--->"+MainApplication.sharedInstance().mLatitude)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initDataObserver() {
        // The SMS code response is observed with an empty handler, because the countdown was
        // already started when the button was clicked.
        mViewModel.mSmsData.observe(this, object : Observer<SmsCodeResponse?> {
            override fun onChanged(response: SmsCodeResponse?) {
            }
        })
        mViewModel.mSmsLoginData.observe(this,object:Observer<LoginResponse>{
            override fun onChanged(item: LoginResponse) {
                    loginSuccess(item)
            }
        })

        //微信是否开通
        mViewModel.mStringData.observe(this,object: Observer<WeLoginResponse> {
            override fun onChanged(item: WeLoginResponse) {
                // Any value other than "yes" shows the closed message and stops before ShareSDK is
                // touched.
                if (!TextUtils.equals(item.wechat,"yes")){
                    ToastTools.showToast("该功能暂时关闭")
                    return
                }
                // MobSDK is initialized here, just before the WeChat platform is looked up.
                MobSDK.init(applicationContext)
                val wechat: Platform? = ShareSDK.getPlatform(Wechat.NAME)
                wechat?.let {
                    if (!isWeixinAvilible(this@LoginActivity)) {
                        ToastTools.showToast("您尚未安装微信客户端")
                        return
                    }
                    // The cached authorization is removed first, so authorize() starts a fresh
                    // flow instead of reusing an earlier account.
                    it.removeAccount(true)
                    it.SSOSetting(false) //设置false表示使用SSO授权方式
                    //设置获取用户信息监听
                    it.platformActionListener=object:PlatformActionListener{
                        override fun onError(platform: Platform, action: Int, t: Throwable) {
                            // Toasts and the progress dialog are posted through runOnUiThread from
                            // inside the ShareSDK callbacks.
                            runOnUiThread(Runnable {
                                ToastTools.showToastError(2,java.lang.Exception("微信登录失败,异常信息:"+t.message))
                                ProgressUtils.closeProgress()
                            })
                            it.removeAccount(true)
                        }

                        // The returned user map is ignored. The ids are read from the platform's
                        // stored data in the activity's onComplete, and a null platform does
                        // nothing.
                        override fun onComplete(platform: Platform?, action: Int, p2: HashMap<String, Any>?) {
                            platform?.let { this@LoginActivity.onComplete(it) }
                        }

                        override fun onCancel(platform: Platform, action: Int) {
                            runOnUiThread(Runnable {
                                ToastTools.showToast("取消登录")
                                ProgressUtils.closeProgress()
                            })
                            it.removeAccount(true)
                        }

                    }
                    // The loading dialog opened here is closed in onError, in onCancel, or in the
                    // BindPhoneActivity branch of showTip.
                    it.authorize()
                    runOnUiThread(Runnable {
                        ProgressUtils.showLoading(this@LoginActivity)
                    })
                }
            }

        })

        // WeChat login results use the same success path as SMS login.
        mViewModel.mWxData.observe(this,object :Observer<LoginResponse>{
            override fun onChanged(item: LoginResponse) {
                loginSuccess(item)
            }
        })
    }











    /**
     * For tip 1, ids left by onComplete mean the WeChat account needs a phone binding. Example:
     * openid "a" and unionid "b" open BindPhoneActivity with both ids, while openid "a" with an
     * empty unionid only shows the message.
     */
    override fun showTip(msg: String, tip: Int) {
        when (tip) {
            1 -> {
                if (TextUtils.isEmpty(wx_openid) || TextUtils.isEmpty(wx_unionid)) {
                    ToastTools.showToast(msg)
                } else {
                    ProgressUtils.closeProgress()
                    startActivity(Intent(this@LoginActivity, BindPhoneActivity::class.java).apply {
                        putExtra("wx_openid", wx_openid)
                        putExtra("wx_unionid", wx_unionid)
                    })
                    // The ids are cleared so that a later tip 1, such as an SMS login error, shows
                    // only the toast.
                    wx_openid = ""
                    wx_unionid = ""
                }
            }
            else -> {
                ToastTools.showToast(msg)
            }
        }
    }

    /**
     * Login success, refresh token and exit back to home page
     * 登录成功，刷新token，退出回首页
     */
    private fun loginSuccess(response: LoginResponse) {
        // Each response field is copied into the shared account singleton before any navigation,
        // so the next screen reads the new user.
        HAccountManager.sharedInstance().id = response.id
        HAccountManager.sharedInstance().nickname = response.nickname
        HAccountManager.sharedInstance().account = response.account
        HAccountManager.sharedInstance().phone = response.phone
        HAccountManager.sharedInstance().avatar = response.avatar
        HAccountManager.sharedInstance().gender = response.gender
        HAccountManager.sharedInstance().setAge(response.age)
        HAccountManager.sharedInstance().status = response.status
        HAccountManager.sharedInstance().block_id = response.block_id
        HAccountManager.sharedInstance().block_name = response.block_name
        HAccountManager.sharedInstance().token = response.token
        HAccountManager.sharedInstance().authentication = response.authentication_status
        // The token is also kept in preferences under the key "cookie".
        SpEditor.getInstance(this).saveStringInfo("cookie", response.token)
        // LoginEvent(110) is posted so that subscribers elsewhere can react to the login.
        EventBus.getDefault().post(LoginEvent(110))
        uploadLoaction()
        // first_login is compared as the string "1". Any other value, including null, goes to
        // MainActivity.
        if (response.first_login == "1"){
            //首次登录跳转绑定社区页面
            var intent=Intent(this,BindAreaActivity::class.java)
            intent.putExtra("origin",1)
            startActivity(intent)
        }else {
            startActivity(Intent(this, MainActivity::class.java).apply {
                // With CLEAR_TOP, an existing MainActivity in the task has the activities above it
                // removed.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
        // The login screen is finished, so back from the next screen does not return here.
        finish()
    }

    //输入检测输入框是否为空
    private fun isInputValid(editText: EditText?): Boolean {
        // The method trims characters whose code is at most ' ' from both ends and returns true
        // only if something remains. A null field returns false.
        var result = false
        if (editText != null) {
            val str = editText.text.toString()
            var st = 0
            var end = str.length - 1
            // tmp is the phase: 0 scans forward from st for the first visible character, and 1
            // then scans backward from end.
            var tmp = 0
            while (st <= end) {
                val res = if (tmp == 0) str[st] else str[end]
                val flag = res.code <= ' '.code
                if (tmp == 0) {
                    if (!flag) tmp = 1 else st++
                } else {
                    if (!flag) break
                    end--
                }
            }
            // Example: "  12 " stops with st=2 and end=3, giving "12" and true. "   " pushes st
            // past end, so subSequence(3, 3) is empty and the result is false.
            val str2 = str.subSequence(st, end + 1).toString()
            result = str2.isNotEmpty()
        }
        return result
    }

    /**
     * Called once from loginSuccess, after the account and token are stored. It binds the nearby
     * point and updates the device info.
     */
    fun uploadLoaction(){
        mViewModel.bindNearPoint()
        mViewModel.updateDeviceInfo()
    }

    /**
     * Monitor input field changes
     * 监听输入框变化
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}


        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // Login is enabled only when the SMS field is non-blank and the phone text has exactly
            // 11 characters. The characters themselves are not checked here.
            if (isInputValid(edit_sms) && edit_phone.text?.length == 11) {
                tv_login.isEnabled = true
                tv_login.alpha = 1f
            } else {
                tv_login.isEnabled = false
                tv_login.alpha = 0.3f
            }
            if (edit_phone.text?.length == 11) {
                // While a countdown runs, the code button's state is left alone. The return skips
                // the disable branch below.
                if(!cdtv.isCountDown){
                    cdtv.isEnabled=true
                    cdtv.setTextColor(resources.getColor(R.color.v2_main_color))
                    return
                }
            }
            // The code button is disabled only when the phone field is blank. Any other non-blank
            // length leaves its state unchanged.
            if (!isInputValid(edit_phone)) {
                cdtv.isEnabled=false
                cdtv.setTextColor(resources.getColor(R.color.color_D7D7D7))
            }

        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login -> {
                if (cb_agree.isChecked){
                    // The click is dropped when ButtonClickUtils.keyIntervalLong() returns true.
                    if (!ButtonClickUtils.keyIntervalLong()){
                        hideKeyboard()
                        mViewModel.smsLogin(
                            edit_phone.text.toString(),
                            edit_sms.text.toString(),
                            edit_invite.text.toString()
                        )
                    }
                }else{
                    // Without the agreement checkbox, login is refused and the privacy row is
                    // animated to draw attention to it.
                    ToastTools.showToast("请先勾选隐私政策")
                    val parseAnim = AnimationUtils.loadAnimation(this, R.anim.privacy_anim)
                    ll_privacy.startAnimation(parseAnim)
                }
            }
            R.id.cdtv -> {
                val string: String = edit_phone.text.toString().trim()
                // The trimmed number must pass PhoneTool.isPhoneLegal before a code can be
                // requested.
                if (TextUtils.isEmpty(string) || !PhoneTool.isPhoneLegal(string)) {
                    ToastTools.showToast("电话号码不正确")
                } else {
                    // The countdown target is 30 * 1000 ms from now, and no request is sent while
                    // it is still running, so repeated taps do not resend.
                    if(!cdtv.isCountDown) {
                        //button触发倒计时
                        cdtv.startCountDown(System.currentTimeMillis() + 30 * 1000)

                        //发送获取验证码请求
                        mViewModel.getSmsCode(phone = string)
                    }
                }
            }
            R.id.tv_agreement->{
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url","http://www.service.example/h5/www/agreement/user/useragreement.html")
                intent.putExtra("title","用户协议")
                startActivity(intent)
            }

            R.id.tv_privacy->{
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url","https://apis.service.example/admin/privacy-policy.html")
                intent.putExtra("title","隐私政策")
                startActivity(intent)
            }

            R.id.iv_weChat->{
                if (cb_agree.isChecked){
                    if (!ButtonClickUtils.keyIntervalLong()){
                        // This only fetches the WeChat switch. Authorization starts in the
                        // mStringData observer once the answer arrives.
                        mViewModel.getWeChatString()
                    }
                }else{
                    ToastTools.showToast("请先勾选隐私政策")
                    val parseAnim = AnimationUtils.loadAnimation(this, R.anim.privacy_anim)
                    ll_privacy.startAnimation(parseAnim)
                }
            }

            R.id.backIv->{
                onBackPressed()
            }

            else -> {

            }
        }
    }






    /**
     * The platform's stored data is exported as JSON, and missing openid or unionid keys become
     * "". An empty openid reports an error and stops, while an empty unionid is still sent to
     * wxLogin.
     */
    fun onComplete(platform: Platform) {
        val string = platform.db.exportData()
        val jobj: JSONObject = JSON.parseObject(string)
        wx_openid = jobj.getString("openid") ?: "";
        wx_unionid = jobj.getString("unionid") ?: "";
        if (TextUtils.isEmpty(wx_openid)) {
            ToastTools.showToastError(1,java.lang.Exception("openid为空,登录返回信息"+string))
            return
        }
        LogManager.getLogger().e("开始微信登录")
        mViewModel.wxLogin(wx_openid = wx_openid, wx_unionid = wx_unionid)
    }

    override fun onBackPressed() {
        // Coming from a logout, back closes every activity instead of returning to a screen that
        // needs a login.
        if (!TextUtils.isEmpty(origin) && origin == "login_out") {
            AppManager.getInstance().finishAllActivity()
        } else {
            super.onBackPressed()
        }
    }
}
