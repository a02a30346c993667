/*
 * Confirms a withdrawal with an SMS code. The amount, platform, pay password and id come from the
 * launching intent, and a completed code entry sends them with the code to the view model's
 * safeWithdrawal. Tapping the resend label asks for a code for the account phone. Each smsData
 * emission starts a 60-second countdown on that label. A cashData emission shows a toast, opens
 * the review record screen and closes this one.
 */
package com.lib.jiabao.view.personal.money

import android.os.CountDownTimer
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.utils.HAccountManager
import com.lib.jiabao.R
import com.lib.jiabao.ui.payPswDialog.PasswordInputView
import com.lib.jiabao.util.ButtonClickUtils
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.viewmodels.WithDrawViewModel

class SmsVerifyActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    private var amount: String = ""
    private var platform: String = ""
    private var pay_password: String = ""
    private var id: String = ""
    private var  sms_code = ""

    override fun initView() {
        super.initView()
        // A missing extra becomes the text "null" here, not an empty string, because toString() is
        // called on a nullable value.
        amount = intent.getStringExtra("amount").toString()
        platform = intent.getStringExtra("platform").toString()
        pay_password = intent.getStringExtra("pay_password").toString()
        id = intent.getStringExtra("id").toString()


        val mInstance = HAccountManager.sharedInstance()
        val oldPhone = mInstance.phone

        // Show the phone number with its middle digits masked
        if (!TextUtils.isEmpty(oldPhone)) {
            // A non-empty phone needs at least 7 characters for these substrings. For example,
            // 12345678901 is shown as 123****8901.
            val start = oldPhone.substring(0, 3)
            val end = oldPhone.substring(7)
            findViewById<TextView>(R.id.tv_phone).text = "短信验证码发送至$start****$end"

        }
        setOnClickListeners(findViewById(R.id.iv_back),findViewById<TextView>(R.id.tv_get_sms))

        findViewById<PasswordInputView>(R.id.passwordView).setInputListener(object :PasswordInputView.InputListener{
            override fun onInputCompleted(inputCode: String) {
                // This runs once each time the entry view reports a full code. The typed code is
                // the last argument.
                mViewModel.safeWithdrawal(amount,platform,pay_password,id,"", inputCode)
            }

        })

    }

    override fun initDataObserver() {
        mViewModel.smsData.observe(this, object : Observer<SmsCodeResponse> {
            override fun onChanged(t: SmsCodeResponse?) {
                // Each emission creates and starts a new timer that ticks every 1000 ms. Integer
                // division truncates, so 59500 ms left shows as 59s.
                val timer = object : CountDownTimer(60 * 1000.toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        findViewById<TextView>(R.id.tv_get_sms).isEnabled = false
                        findViewById<TextView>(R.id.tv_get_sms).setTextColor(resources.getColor(R.color.v2_font_7C7E80))
                        findViewById<TextView>(R.id.tv_get_sms).text = "${millisUntilFinished / 1000}s后重新发送"
                    }

                    // Re-enables the label so another code can be requested.
                    override fun onFinish() {
                        findViewById<TextView>(R.id.tv_get_sms).isEnabled = true
                        findViewById<TextView>(R.id.tv_get_sms).setTextColor(resources.getColor(R.color.v2_main_color))
                        findViewById<TextView>(R.id.tv_get_sms).text = "重新发送"
                    }

                }
                timer.start()


            }

        })

        mViewModel.cashData.observe(this, object : Observer<Any>{
            override fun onChanged(t: Any?) {

                CustomToast.show("提现申请成功", true, R.mipmap.toast_success_icon)

                startActivity(Intent(this@SmsVerifyActivity,WithdrawalReviewRecordActivity::class.java))
                finish()
            }

        })
    }

    /**
     * Only the message is shown. The tip argument is not used.
     */
    override fun showTip(msg: String, tip: Int) {
        findViewById<TextView>(R.id.tv_error_info).text = msg
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_get_sms -> {
                // The code request is sent only when this check returns false.
                if (!ButtonClickUtils.keyIntervalLong()) {
                    mViewModel.getSmsCode(HAccountManager.sharedInstance().phone)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_sms_verify
}
