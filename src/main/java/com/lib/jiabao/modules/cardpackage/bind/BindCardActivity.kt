/*
 * Screen where the user binds a card. It can be prefilled from an optional bundle holding a card
 * number and a phone number. initView fills the fields and wires the clicks: sending an SMS code
 * calls LoginViewModel with a 30-second countdown, and confirming passes card, phone and code to
 * CardPackageViewModel. initData observes that view model's bind result. On a result it shows a
 * toast, opens the withdraw-password setup when no pay password exists, and closes the screen.
 */
package com.lib.jiabao.modules.cardpackage.bind

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lanlatro.httplib.utils.SharedPreferenceHelper
import com.lib.jiabao.R
import com.lib.jiabao.ui.CountDownTextView
import com.lib.jiabao.util.PhoneTool
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.login.viewmodel.LoginViewModel
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity
import com.lib.jiabao.viewmodels.CardPackageViewModel
import unnamed.showToast

class BindCardActivity : BaseCommonActivity() {
    private val mViewModel by viewModels<CardPackageViewModel>()
    private val mLoginViewModel by viewModels<LoginViewModel>()

    companion object {
        // The bundle is nested under the "bundle" key, and initView reads "cardNum" and "phoneNum"
        // from it. A null bundle opens the screen with empty fields.
        fun start(context: Context, bundle: Bundle?) {
            val intent = Intent(context, BindCardActivity::class.java)
            if (bundle != null) {
                intent.putExtra("bundle", bundle)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_bind_card
    }

    override fun initView() {
        // Both values are null when the screen was started without a bundle.
        val cardNum = intent.getBundleExtra("bundle")?.getString("cardNum")
        val phoneNum = intent.getBundleExtra("bundle")?.getString("phoneNum")
        // Hint shown when the card's phone differs from the stored account phone
        if (phoneNum == SharedPreferenceHelper.getString("phone", ""))
            // With no bundle, phoneNum is null and never equals the stored string, so the hint is
            // shown.
            findViewById<TextView>(R.id.errorTips).visibility = View.GONE
        else
            findViewById<TextView>(R.id.errorTips).visibility = View.VISIBLE
        // apply runs only for a non-null value, so absent extras leave the field unchanged.
        cardNum?.apply {
            findViewById<EditText>(R.id.etCardCode).setText(cardNum)
        }
        phoneNum?.apply {
            findViewById<EditText>(R.id.etPhone).setText(phoneNum)
        }
        findViewById<EditText>(R.id.etCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Confirm is enabled only once the code has at least six characters. For example,
                // "12345" has length 5 and keeps it disabled.
                findViewById<TextView>(R.id.tvConfirm).isEnabled = s.toString().length > 5
            }
        })
        findViewById<CountDownTextView>(R.id.sendCode).setFrameState(false)
        onViewClick()
    }

    override fun initData() {
        // Runs on each bind result. An isPayPassword of 0 starts password setup with origin "1"
        // first, then finish removes this form so the back button does not return to it.
        mViewModel.mBindResult.observe(this) {
            showToast("绑定成功")
            if (it.isPayPassword == 0) {
                val intent = Intent(this, WithdrawPasswordSettingActivity::class.java).apply {
                    putExtra("origin", "1")
                }
                startActivity(intent)
            }
            finish()
        }
    }

    private fun onViewClick() {
        findViewById<ImageView>(R.id.back).setOnClickListener {
            this.finish()
        }
        findViewById<CountDownTextView>(R.id.sendCode).setOnClickListener {

            val phoneNum = findViewById<EditText>(R.id.etPhone).text.toString().trim()
            // The phone is trimmed and checked before any request, so an empty or invalid number
            // only shows a toast.
            if (TextUtils.isEmpty(phoneNum) || !PhoneTool.isPhoneLegal(phoneNum))
                ToastTools.showToast("电话号码不正确")
            else {
                // While the countdown is running, further taps send no new SMS request.
                if (!findViewById<CountDownTextView>(R.id.sendCode).isCountDown) {
                    // The argument is an absolute end time, the current time plus 30000 ms.
                    findViewById<CountDownTextView>(R.id.sendCode).startCountDown(System.currentTimeMillis() + 30 * 1000)
                    mLoginViewModel.getSmsCode(phoneNum)
                }
            }
        }

        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The values are passed untrimmed and without format checks; the only gate is the
            // six-character enable rule on the code field.
            mViewModel.setBindCard(
                findViewById<EditText>(R.id.etCardCode).text.toString(),
                findViewById<EditText>(R.id.etPhone).text.toString(),
                findViewById<EditText>(R.id.etCode).text.toString()
            )
        }
    }
}
