/*
 * Binds a phone number to the account identified by the "wx_openid" and "wx_unionid" extras. The
 * user enters a phone number, requests an SMS code through the countdown button, ticks the
 * agreement box and presses bind; the view model sends each request. When mBindData emits, the
 * response is copied into the HAccountManager singleton, the token is saved, the near point is
 * bound, other activities are closed and MainActivity starts. httpTag records which request was
 * sent last, so showTip can choose its message.
 */
package com.lib.jiabao.view.login.view

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.lanlatro.httplib.model.login.LoginResponse
import com.lanlatro.httplib.utils.AppManager
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.httplib.utils.SpEditor
import com.lib.jiabao.R
import com.lib.jiabao.util.ButtonClickUtils
import com.lib.jiabao.util.PhoneTool
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.login.viewmodel.BindPhoneViewModel
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.modules.home.WebActivity
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseLifeCycleActivity<BindPhoneViewModel>() {
    // Read from the intent in initView and passed to bindPhone through toString.
    private var openid: String? = null
    private var unionid: String? = null
    // Set to 1 when an SMS code is requested and to 2 when a bind is requested; only showTip reads
    // it.
    private var httpTag = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initView() {
        super.initView()
        openid = intent.getStringExtra("wx_openid")
        unionid = intent.getStringExtra("wx_unionid")
        // Re-checks the inputs when the agreement box changes, because the text watcher runs only
        // on text edits.
        cb_agree.setOnCheckedChangeListener { _, isChecked ->
            if (isInputValid(edit_sms) && isInputValid(edit_phone) && isChecked) {
                bind_btn.isEnabled = true
                bind_btn.setBackgroundResource(R.drawable.enable_check_radius_btn_bg)
            } else {
                bind_btn.isEnabled = false
                bind_btn.setBackgroundResource(R.drawable.unable_check_radius_btn_bg)
            }
        }
        // The countdown and bind buttons start disabled, and the listeners enable them once the
        // input qualifies.
        tv_count_down.setFrameState(false)
        tv_count_down.isEnabled = false
        bind_btn.isEnabled = false
        edit_phone.addTextChangedListener(textWatcher)
        edit_sms.addTextChangedListener(textWatcher)
        setOnClickListeners(backIv, bind_btn, tv_count_down, tv_agreement, tv_privacy)
    }

    // Updates the bind button and the SMS countdown button as the inputs change
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The bind button needs a non-blank code, exactly 11 characters in the phone field and
            // a ticked box. For example, a 10-digit number leaves it disabled at alpha 0.3.
            if (isInputValid(edit_sms) && edit_phone.text.length == 11 && cb_agree.isChecked) {
                bind_btn.isEnabled = true
                bind_btn.alpha = 1F
            } else {
                bind_btn.isEnabled = false
                bind_btn.alpha = 0.3F
            }
            // The code button is enabled at 11 characters unless a countdown is running. It is
            // disabled only when the phone field is blank, so 1 to 10 characters keep its previous
            // state.
            if (edit_phone.text.length == 11 && !tv_count_down.isCountDown()) {
                tv_count_down.isEnabled = true
                tv_count_down.setTextColor(resources.getColor(R.color.primary_color))
            } else if (!isInputValid(edit_phone)) {
                tv_count_down.isEnabled = false
                tv_count_down.setTextColor(resources.getColor(R.color.color_D7D7D7))
            }
        }
    }

    override fun initDataObserver() {
        // Runs on each bind result and fills every account field from the response before leaving
        // this screen.
        mViewModel.mBindData.observe(this, Observer<LoginResponse> { response ->
            HAccountManager.sharedInstance().id = response.id
            HAccountManager.sharedInstance().nickname = response.nickname
            HAccountManager.sharedInstance().account = response.account
            HAccountManager.sharedInstance().phone = response.phone
            HAccountManager.sharedInstance().avatar = response.avatar
            HAccountManager.sharedInstance().age = response.age
            HAccountManager.sharedInstance().status = response.status
            HAccountManager.sharedInstance().block_id = response.block_id
            HAccountManager.sharedInstance().block_name = response.block_name
            HAccountManager.sharedInstance().token = response.token
            HAccountManager.sharedInstance().setAuthentication(response.authentication_status)
            // The token is also stored in preferences under the "cookie" key.
            SpEditor.getInstance(this@BindPhoneActivity).saveStringInfo("cookie", response.token)
            uploadLoaction()
            // Activities held by AppManager are finished before MainActivity starts, so this
            // screen is not left in the back stack.
            AppManager.getInstance().finishAllActivity()
            startActivity(Intent(this@BindPhoneActivity, MainActivity::class.java))
            finish()
        })
    }

    fun uploadLoaction() {
        mViewModel.bindNearPoint()
    }

    override fun showTip(msg: String, tip: Int) {
        // Right after a bind request, a tip of 3 shows a fixed message instead of the server text.
        // All other cases show msg.
        if (httpTag == 2 && tip == 3) {
            ToastTools.showToast("该手机号已绑定其他微信号")
        } else {
            ToastTools.showToast(msg)
        }
    }

    private fun isInputValid(editText: EditText?): Boolean {
        // A null EditText counts as invalid. Trimming characters up to ' ' makes input that holds
        // only whitespace or control characters count as empty.
        return editText?.let {
            val string = it.text.toString()
            string.trim { char -> char <= ' ' }.isNotEmpty()
        } ?: false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> {
                finish()
            }
            R.id.tv_count_down -> {
                val phoneNum = edit_phone.text.toString().trim { it <= ' ' }
                // Only a number that PhoneTool accepts starts the 30-second countdown and the code
                // request. Anything else shows a toast and returns.
                if (!TextUtils.isEmpty(phoneNum) && PhoneTool.isPhoneLegal(phoneNum)) {
                    // Taps during a running countdown are ignored, so no second code is requested
                    // until it ends.
                    if (!tv_count_down.isCountDown()) {
                        tv_count_down.startCountDown(System.currentTimeMillis() + 30 * 1000)
                        httpTag = 1
                        mViewModel.getSmsCode(phoneNum)
                    }
                } else {
                    ToastTools.showToast("电话号码不正确")
                    return
                }
            }
            R.id.bind_btn -> {
                if (!ButtonClickUtils.keyIntervalLong()) {
                    httpTag = 2
                    // Unlike the code request, the phone and code are sent untrimmed.
                    mViewModel.bindPhone(edit_phone.text.toString(), edit_sms.text.toString(), openid.toString(), unionid.toString(), "")
                }
            }
            // Both links open WebActivity and pass the page through its "url" and "title" extras.
            R.id.tv_agreement -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", "http://www.recycleapp.example/h5/www/agreement/user/useragreement.html")
                intent.putExtra("title", "用户协议")
                startActivity(intent)
            }
            R.id.tv_privacy -> {
                val intent = Intent(this, WebActivity::class.java)
                intent.putExtra("url", "https://apis.recycleapp.example/admin/privacy-policy.html")
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
        }
    }
}
