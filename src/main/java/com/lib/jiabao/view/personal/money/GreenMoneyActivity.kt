/*
 * Runs the screen where the user withdraws 绿叶币 (green-leaf coins) to a bound Alipay or WeChat
 * account. onResume asks the presenter for the balance, the bound account list and the withdraw
 * info. The presenter's replies fill fields that the click handlers and the amount watcher read
 * later: the withdrawable amount, the minimum, the button mode, the verify type and the message. A
 * withdrawal runs in order: getPayPassWord, then updatePayPassWord, then the password dialog, then
 * verifyPassword, then updateVerifyPwdSuccess. That path ends in a direct submit (withdraw, then
 * withDrawSuccess) or in the face or SMS verification screen. Binding results from the WeChat and
 * Alipay SDKs come back through mHandler as Messages.
 */
package com.lib.jiabao.view.personal.money

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.AuthTask
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.BalanceBean
import com.lanlatro.httplib.model.DefaultResponse
import com.lanlatro.httplib.model.WithDrawInfoResponse
import com.lanlatro.httplib.model.WithDrawTypeListBean
import com.lanlatro.httplib.model.splash.AliBindBean
import com.lanlatro.httplib.utils.SharedPreferenceHelper
import com.google.gson.Gson
import com.jude.beam.bijection.RequiresPresenter
import com.lib.jiabao.R
import com.lib.jiabao.modules.CommonResultActivity
import com.lib.jiabao.modules.authentication.IdCardAuthenticationNavActivity
import com.lib.jiabao.presenter.personal.money.GreenMoneyPresenter
import com.lib.jiabao.ui.ClickConstraintLayout
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.LoadingProgressDialog
import com.lib.jiabao.ui.payPswDialog.PayPassDialog
import com.lib.jiabao.ui.payPswDialog.PayPassView
import com.lib.jiabao.util.ButtonClickUtils
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.CustomStyleDialog
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.EdittextTool
import com.lib.jiabao.util.LogManager
import com.lib.jiabao.util.MD5Tool
import com.lib.jiabao.util.TextTool
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.alipay.AuthResult
import com.lib.jiabao.util.isWeixinAvilible
import com.lib.jiabao.util.setTextForeColor
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseActivity
import unnamed.showToast

@RequiresPresenter(GreenMoneyPresenter::class)
class GreenMoneyActivity : BaseActivity<GreenMoneyPresenter>() {
	/**
	 * Maps a platform code (ALI_WITHDRAW_PLATFORM "1", WX_WITHDRAW_PLATFORM "2") to its bound
	 * account. updateWithDrawTypeList fills it, and the account's id goes with every withdrawal.
	 * Entries are only ever added or overwritten, never removed.
	 */
	private val mWithdrawalAccountMap = HashMap<String, WithDrawTypeListBean.DataBean.ListBean>()
	private var dialog:PayPassDialog?=null
	/**
	 * Holds the balance string after ConvertRateUtils.execute. It stays null until the first
	 * updateMyBalance call.
	 */
	private var mBalance: String? = null
	private var isOpenWX: Boolean = false
	/**
	 * Set by EtTextWatch; it is true only while the typed amount is above the minimum and within
	 * can_withdraw_amount. changeState combines it with withdrawLabel.
	 */
	private var isWithdraw = false//是否可以提现

	/**
	 * Platform code of the chosen payout account. It stays null until a bound row is tapped, or
	 * until withdraw/updateVerifyPwdSuccess fall back to the checkboxes.
	 */
	private var withdrawLabel: String? =null
	/**
	 * Server value; "0" sends the user to face recognition, and any other value sends them to SMS
	 * verification.
	 */
	private var withdraw_verify_type = ""
	private var minimum_withdraw_amount = 0f
	/**
	 * Server withdraw_btn value. "1" or "3" submits directly after the password; any other value
	 * requires extra verification. It defaults to "1" until the first info response arrives.
	 */
	private var is_above ="1"
	/**
	 * Kept as the server string. It is empty until getWithDrawInfo runs, and both the watcher and
	 * the withdraw click parse it.
	 */
	private var can_withdraw_amount =""
	private var tipDialog:CustomDialog?=null
	/**
	 * Text for the face-verification dialog; a fixed default text is used when this is empty.
	 */
	private var withdraw_msg =""
	/**
	 * Built once by checkAuthentication on first need and reused on later calls.
	 */
	private var tipsDialog:CustomDialog?=null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_green_money)
		StatusBarUtil.transparencyBar(this)
		initView()
		initData()
		onViewClicked()
	}

	private fun initData() {

	}

	private fun initView() {
		findViewById<EditText>(R.id.et_withdrawals_amount).addTextChangedListener(EtTextWatch())
		findViewById<TextView>(R.id.rateTv).apply {
			text="* ${ConvertRateUtils.getRate()}绿叶币=1元"
		}
	}

	/**
	 * Runs on every return to the screen, for example after binding or verification screens. It
	 * passes the amount currently typed so the server's limits and button mode match it.
	 */
	override fun onResume() {
		super.onResume()
		presenter.getMyBalance()
		presenter.getWithDrawTypeList()
		val amount =findViewById<EditText>(R.id.et_withdrawals_amount).text.toString()
		presenter.getWithDrawInfo(amount)
	}

	fun onViewClicked() {
		findViewById<TextView>(R.id.tv_green_money_record).setOnClickListener {
			// 绿叶币明细
			startActivity(Intent(activity, GreenMoneyRecordActivity::class.java))
		}
		findViewById<ImageView>(R.id.iv_back).setOnClickListener{
			finish()
		}

		// The row counts as bound only when its label reads "已绑定", which updateWithDrawTypeList
		// writes. A bound row becomes the payout account and the two checkboxes are kept mutually
		// exclusive. An unbound row first needs identity authentication, then starts Alipay
		// binding.
		findViewById<ClickConstraintLayout>(R.id.cl_ali_pay).setOnClickListener {
			//绑定支付宝
			if (findViewById<TextView>(R.id.tv_ali_bind).text.toString() == "已绑定") {
				CustomToast.show("支付宝已绑定，如需换绑请联系工作人员")
				findViewById<CheckBox>(R.id.ali_cb).isChecked = true
				findViewById<CheckBox>(R.id.wx_cb).isChecked = false
				withdrawLabel = ALI_WITHDRAW_PLATFORM
				changeState()
			} else {
				if (checkAuthentication()) {
					aliPayAddAndUpdate()
				}
			}

		}

		// Same rule as the Alipay row. An unbound WeChat row starts ShareSDK authorization through
		// wechatLogin once authentication passes.
		findViewById<ClickConstraintLayout>(R.id.cl_wx_pay).setOnClickListener {
			//绑定微信
			if (findViewById<TextView>(R.id.tv_wx_bind).text.toString() == "已绑定") {
				CustomToast.show("微信已绑定，如需换绑请联系工作人员")
				findViewById<CheckBox>(R.id.wx_cb).isChecked = true
				findViewById<CheckBox>(R.id.ali_cb).isChecked = false
				withdrawLabel = WX_WITHDRAW_PLATFORM
				changeState()
			} else {
				if (checkAuthentication()) {
					wechatLogin()
				}
			}
		}

		// Checks run in order: authentication, a non-empty amount, an amount not above
		// can_withdraw_amount, then the click-interval guard. Only then is the pay-password state
		// requested; the reply arrives in updatePayPassWord.
		findViewById<TextView>(R.id.tv_withdrawal).setOnClickListener {
			//提现
			if (!checkAuthentication())return@setOnClickListener
			if(findViewById<EditText>(R.id.et_withdrawals_amount).text.toString().isEmpty()){
				ToastTools.showToast("请输入需要提现的金额")
				return@setOnClickListener
			}
			if(findViewById<EditText>(R.id.et_withdrawals_amount).text.toString().toFloat()>can_withdraw_amount.toFloat()){
				ToastTools.showToast("输入金额超出可提现余额")
				return@setOnClickListener
			}
			if(!ButtonClickUtils.keyIntervalLong()){
				presenter.getPayPassWord()
			}
		}
		findViewById<TextView>(R.id.tv_apply_record).setOnClickListener {
			startActivity(Intent(this,WithdrawalReviewRecordActivity::class.java))
		}

		// Another screen can post "clear_edit" to empty the amount field. The setText call re-runs
		// EtTextWatch, which re-evaluates the button.
		LiveDataBus.get()
			.with("clear_edit")
			.observe(this, Observer {
				findViewById<EditText>(R.id.et_withdrawals_amount).setText("")
			})

	}

	/**
	 * All three figures go through ConvertRateUtils.execute before display. mBalance keeps the
	 * converted balance string for the watcher's null check.
	 */
	fun updateMyBalance(resultBean: BalanceBean) {
		LogManager.getLogger().e("BalanceBean:%s", resultBean)
		mBalance = ConvertRateUtils.execute(resultBean.data.balance)
		TextTool.setText(findViewById<TextView>(R.id.tv_balance), ConvertRateUtils.execute(resultBean.data.balance))
		TextTool.setText(findViewById<TextView>(R.id.tv_income_of_all), ConvertRateUtils.execute(resultBean.data.income))
		TextTool.setText(findViewById<TextView>(R.id.tv_expend_of_all), ConvertRateUtils.execute(resultBean.data.expense))
	}

	/**
	 * 支付宝绑定,更新
	 */
	private fun aliPayAddAndUpdate() {
		presenter?.aliBind()
	}

	/**
	 * AuthTask.authV2 runs on a new thread. The result map is posted to mHandler with
	 * SDK_AUTH_FLAG, so the status check and the presenter call happen on the main thread.
	 */
	fun updateAliBind(response: AliBindBean) {
		val paramsStr = response.data.paramsStr
		Log.e("kkkdddd","--->$paramsStr")
		val authInfo = "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&app_id=YOUR_APP_ID&app_name=mc&biz_type=openservice&pid=YOUR_PID&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=YOUR_TARGET_ID&auth_type=AUTHACCOUNT&sign_type=RSA2&sign=YOUR_SIGN"
		val authRunnable = Runnable {
			// 构造AuthTask 对象
			val authTask = AuthTask(this@GreenMoneyActivity)
			// 调用授权接口，获取授权结果
			val result = authTask.authV2(authInfo, true)
			val msg = Message()
			msg.what = SDK_AUTH_FLAG
			msg.obj = result
			mHandler.sendMessage(msg)
		}

		// 必须异步调用
		val authThread = Thread(authRunnable)
		authThread.start()

	}

	/**
	 * The withdraw button is enabled only when a platform is chosen and the amount is valid. For
	 * example, a valid amount with no account selected leaves it disabled.
	 */
	private fun changeState() {
		findViewById<TextView>(R.id.tv_withdrawal).isEnabled = !withdrawLabel.isNullOrEmpty() && isWithdraw
	}

	/**
	 * pay_password 0 means no payment password is set. The dialog offers to open the password
	 * settings with origin "1"; otherwise the password entry dialog is used.
	 */
	fun updatePayPassWord(resultBean: DefaultResponse) {
		if(resultBean.data.pay_password==0){
			CustomStyleDialog.defaultDialog(context,"未设置支付密码","您尚未设置支付密码，请设置支付密码后再进行支付","暂不设置","前去设置",object:CustomStyleDialog.DialogOnClickCallBack{
				override fun rightOnClick() {
					val intent = Intent(context, WithdrawPasswordSettingActivity::class.java)
					intent.putExtra("origin", "1")
					startActivity(intent)
				}
			})
		}else{
			showPayDialog()
		}
	}

	/**
	 * A fresh PayPassDialog is created on each call. The entered password is hashed with MD5Tool
	 * before verifyPassword, so the plain entry never goes to the presenter.
	 */
	private fun showPayDialog(){
		dialog = PayPassDialog(this@GreenMoneyActivity)
		dialog!!.payViewPass.setPayClickListener(object :PayPassView.OnPayClickListener{
			override fun onPassFinish(passContent: String, textView: TextView) {
				// This local copy reads the dialog field at callback time, when the field already
				// holds the dialog created above.
				val dialog = dialog
				dialog!!.dismiss()
				presenter.verifyPassword(MD5Tool.encryptionStr(passContent))
			}
			override fun onPayClose() {
				val dialog = dialog
				dialog!!.dismiss()
			}
			override fun onPayForget() {
				dialog!!.dismiss()
				startActivity(Intent(this@GreenMoneyActivity, ConfirmPhoneActivity::class.java))
			}
		})
	}

	/**
	 * Submits the withdrawal directly. The amount is scaled by ConvertRateUtils.executeMultiply,
	 * and the account id comes from mWithdrawalAccountMap. The loading dialog opened here stays up
	 * until withDrawSuccess closes it.
	 */
	private fun withdraw(psw:String) {
		val amount = findViewById<EditText>(R.id.et_withdrawals_amount).text.toString()
		val tempAmount = amount.trim()

		var tempId: String? = null

		// With no label chosen, Alipay wins if its checkbox is ticked, then WeChat. If neither is
		// ticked, both the label and the id go to the presenter as null. The choice is also stored
		// in withdrawLabel for later calls.
		val tempLabel = if (withdrawLabel.isNullOrEmpty()) {
			// 未选择提现类型时,按勾选框确定
			val aliChecked = findViewById<CheckBox>(R.id.ali_cb).isChecked
			if (aliChecked) {
				withdrawLabel = ALI_WITHDRAW_PLATFORM
			} else {
				val wxChecked = findViewById<CheckBox>(R.id.wx_cb).isChecked
				if (wxChecked) {
					withdrawLabel = WX_WITHDRAW_PLATFORM
				}
			}
			withdrawLabel
		} else {
			withdrawLabel
		}

		tempId = mWithdrawalAccountMap[tempLabel]?.id
		LoadingProgressDialog.show(this, false, null)
		presenter.withDraw(tempLabel, tempId, ConvertRateUtils.executeMultiply(tempAmount),psw)
	}

    /**
     * Returns true only when the stored "authentication" preference equals "1". Otherwise it shows
     * the verification dialog and returns false, and every caller aborts.
     */
    private fun checkAuthentication():Boolean{
    	if(SharedPreferenceHelper.getString("authentication", "")!="1"){
			// Inside apply, this is the tipsDialog value at entry, so it is null on the first
			// call; that is why the dialog is built and shown in the first branch.
			tipsDialog.apply {
				if(tipsDialog==null){
					tipsDialog =CustomDialog.Builder(this@GreenMoneyActivity)
						.view(R.layout.v2_verfity_dialog)
						.style(R.style.dialog)
						.widthdp(320)
						.heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
						.addViewOnclick(R.id.iv_close, View.OnClickListener { tipsDialog?.dismiss() })
						.addViewOnclick(R.id.tv_next, View.OnClickListener { tipsDialog?.dismiss() })
						.addViewOnclick(R.id.tv_go_execute, View.OnClickListener {
							tipsDialog?.dismiss()
							IdCardAuthenticationNavActivity.actionStart(this@GreenMoneyActivity)
						})
						.build()
					tipsDialog?.show()
				}else{
					this?.show()
				}
			}
			return false
		}
		return true
    }

	/**
	 * Stores the limits and modes that the watcher and updateVerifyPwdSuccess read, and updates
	 * the button text. withdraw_btn "2" shows "申请提现" (apply); every other value shows "确认提现"
	 * (confirm).
	 */
	fun getWithDrawInfo(response: WithDrawInfoResponse) {
		is_above = response.data.withdraw_btn
		if(response.data.withdraw_btn=="1"){
			findViewById<TextView>(R.id.tv_withdrawal).text ="确认提现"
		}else if(response.data.withdraw_btn=="2"){
			findViewById<TextView>(R.id.tv_withdrawal).text ="申请提现"
		}else{
			findViewById<TextView>(R.id.tv_withdrawal).text ="确认提现"
		}
		// The red span starts at index 4 because "单笔限额" is four characters long. For example,
		// single_withdraw "500" colors indices 4 to 7, exactly the digits. If both limits are
		// empty, the tip text is left unchanged.
		if(!TextUtils.isEmpty(response.data.single_withdraw) && !TextUtils.isEmpty(response.data.per_day_withdraw)){
			findViewById<TextView>(R.id.tv_withdraw_tips).text = setTextForeColor("单笔限额${response.data.single_withdraw}元，单日限额${response.data.per_day_withdraw}元",4,4+response.data.single_withdraw.length,resources.getColor(R.color.v2_font_FE4A4B))
		}else if(TextUtils.isEmpty(response.data.single_withdraw) && !TextUtils.isEmpty(response.data.per_day_withdraw)){
			findViewById<TextView>(R.id.tv_withdraw_tips).text = "单日限额${response.data.per_day_withdraw}元"
		}else if(!TextUtils.isEmpty(response.data.single_withdraw) && TextUtils.isEmpty(response.data.per_day_withdraw)){
			findViewById<TextView>(R.id.tv_withdraw_tips).text = setTextForeColor("单笔限额${response.data.single_withdraw}元",4,4+response.data.single_withdraw.length,resources.getColor(R.color.v2_font_FE4A4B))
		}
		// minimum_withdraw_amount and auditing_num must be numeric strings, because toFloat and
		// toInt throw on anything else.
		minimum_withdraw_amount = response.data.minimum_withdraw_amount.toFloat()
		withdraw_verify_type = response.data.withdraw_verify_type
		// The review-record link shows only when at least one withdrawal is still being audited.
		if(response.data.auditing_num.toInt()>0){
			findViewById<TextView>(R.id.tv_apply_record).visibility = View.VISIBLE
		}else{
			findViewById<TextView>(R.id.tv_apply_record).visibility = View.GONE
		}
		withdraw_msg = response.data.withdraw_msg
		can_withdraw_amount = response.data.can_withdraw_amount
		findViewById<EditText>(R.id.et_withdrawals_amount).hint ="可提现金额${response.data.can_withdraw_amount}绿叶币"
	}


    /**
     * Modes "1" and "3" withdraw at once. Other modes resolve the label and account the same way
     * withdraw does. The scaled amount, password, account id and platform are then handed to face
     * recognition (verify type "0") or to SMS verification.
     */
    fun updateVerifyPwdSuccess(pwd:String) {
		if(is_above=="1" || is_above=="3"){
			withdraw(pwd)
		}else{
			val amount = findViewById<EditText>(R.id.et_withdrawals_amount).text.toString()
			val bindAmount = amount.trim()

			var tempId: String? = null

			val tempLabel = if (withdrawLabel.isNullOrEmpty()) {
				// 未选择提现类型时,按勾选框确定
				val aliChecked = findViewById<CheckBox>(R.id.ali_cb).isChecked
				if (aliChecked) {
					withdrawLabel = ALI_WITHDRAW_PLATFORM
				} else {
					val wxChecked = findViewById<CheckBox>(R.id.wx_cb).isChecked
					if (wxChecked) {
						withdrawLabel = WX_WITHDRAW_PLATFORM
					}
				}
				withdrawLabel
			} else {
				withdrawLabel
			}
			tempId = mWithdrawalAccountMap[tempLabel]?.id
			if(withdraw_verify_type=="0"){
				// Copied into a val so the click lambda sends the id resolved now, even if the
				// dialog is confirmed later.
				val accoutId = tempId
				tipDialog = CustomDialog.Builder(this)
					.view(R.layout.custom_tip_dialog)
					.style(R.style.dialog)
					.widthdp(320)
					.heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
					.addViewOnclick(R.id.tv_next,View.OnClickListener { tipDialog?.dismiss() })
					.addViewOnclick(R.id.iv_close,View.OnClickListener { tipDialog?.dismiss() })
					.addViewOnclick(R.id.tv_go_execute,View.OnClickListener {
						tipDialog?.dismiss()
						val intent = Intent(this,FaceRecognizeActivity::class.java)
						intent.putExtra("id",accoutId)
						intent.putExtra("amount",ConvertRateUtils.executeMultiply(bindAmount))
						intent.putExtra("pay_password",pwd)
						intent.putExtra("platform",withdrawLabel)
						startActivity(intent)
					})
					.build()
				tipDialog?.show()
				// The face dialog uses the server's withdraw_msg when present; otherwise it shows
				// a default note that the daily limit is exceeded.
				if(TextUtils.isEmpty(withdraw_msg)){
					tipDialog?.findViewById<TextView>(R.id.tv_tip)?.text ="当前提现额度已超单日限额，需要进行人脸验证"
				}else{
					tipDialog?.findViewById<TextView>(R.id.tv_tip)?.text =withdraw_msg
				}
				tipDialog?.findViewById<TextView>(R.id.tv_go_execute)?.text = "确定"
			}else{
				val intent = Intent(this,SmsVerifyActivity::class.java)
				intent.putExtra("id",tempId)
				intent.putExtra("amount",ConvertRateUtils.executeMultiply(bindAmount))
				intent.putExtra("pay_password",pwd)
				intent.putExtra("platform",withdrawLabel)
				startActivity(intent)
			}

        }
	}


	/**
	 * Each change runs these steps in order: resize the font, cut the amount to two decimals, turn
	 * a lone "." into "0", then check the range. When the input is valid, it also asks the server
	 * for withdraw info for that amount.
	 */
	inner class EtTextWatch: TextWatcher {
		override fun afterTextChanged(s: Editable?) {

		}

		override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			var input: CharSequence = s
			findViewById<EditText>(R.id.et_withdrawals_amount).setTextSize(if(input.toString().isEmpty()) 18F else 30f)
			// 判断小数点后只能输入两位
			if (input.toString().contains(".")) {
				// Example: "12.345" has length 6 and its dot at index 2, so 6 - 1 - 2 = 3 > 2. It
				// is cut to subSequence(0, 5) = "12.34". That setText fires this watcher again
				// with the shortened text.
				if (input.length - 1 - input.toString().indexOf(".") > 2) {
					input = input.toString().subSequence(0,
							input.toString().indexOf(".") + 3)
					findViewById<EditText>(R.id.et_withdrawals_amount).setText(input)
					findViewById<EditText>(R.id.et_withdrawals_amount).setSelection(input.length)
				}
			}
			// The trim removes spaces and control characters; substring(0) returns the whole
			// string, so this matches only an input of exactly ".".
			if (input.toString().trim { it <= ' ' }.substring(0) == ".") {
				input = "0"
				findViewById<EditText>(R.id.et_withdrawals_amount).setText(input)
				findViewById<EditText>(R.id.et_withdrawals_amount).setSelection(1)
			}

			if (mBalance != null) {
				// 校验余额可解析为数字
				mBalance.toString().toDouble()
			}

			if (EdittextTool.isInputValid(findViewById<EditText>(R.id.et_withdrawals_amount))) {
				val inputAmount = input.toString().toDouble()
				// An empty or non-numeric can_withdraw_amount counts as 0. Then any positive
				// amount is reported as too large, while 0 is not.
				if (inputAmount > (can_withdraw_amount.toFloatOrNull() ?: 0f)) {
					isWithdraw = false
					changeState()
					findViewById<TextView>(R.id.tv_with_draw_all).apply {
						text ="输入金额超出可提现余额"
						visibility = View.VISIBLE
					}
				}else{
					//提现金额不得低于最低提现金额
					val formatString = ConvertRateUtils.execute("${minimum_withdraw_amount-1}")
					val nFormatString = formatString.toDouble()
					if(inputAmount >= 0.00 && inputAmount <= nFormatString){
						isWithdraw = false
						changeState()
						findViewById<TextView>(R.id.tv_with_draw_all).apply {
							text ="最低可提现${ConvertRateUtils.execute("$minimum_withdraw_amount")}绿叶币"
							visibility = View.VISIBLE
						}
					}else{
						isWithdraw = true
						changeState()
						findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE
					}

				}
				// Sent for every valid input, in range or not. The reply refreshes is_above, the
				// verify type and the limit tips for this exact amount; a Double formats as, for
				// example, "5.0" for input "5".
				presenter.getWithDrawInfo("${inputAmount}")
			} else {
				// Invalid input disables the button and hides the hint line rather than showing an
				// error.
				isWithdraw = false
				changeState()
				findViewById<TextView>(R.id.tv_with_draw_all).visibility = View.GONE
			}

		}
	}

	/**
	 * Closes the loading dialog opened in withdraw. Result 0 opens the success page; any other
	 * value opens the failure page with the server's msg.
	 */
	fun withDrawSuccess(result: Int, msg: String) {
		LoadingProgressDialog.close()
		val title = resources.getString(R.string.withdraw_result_title)
		val successIcon = R.mipmap.ic_withdraw_result_success
		val successDesc = resources.getString(R.string.withdraw_result_desc_success)
		val failIcon = R.mipmap.ic_withdraw_result_fail
		val successBtnDesc = resources.getString(R.string.withdraw_result_btn_desc)
		val failBtnDesc = resources.getString(R.string.withdraw_result_btn_desc_fail)

		if (result == 0) {
			// 提现成功
			CommonResultActivity.actionStart(this, title, successIcon, successDesc, successBtnDesc)
		} else {
			CommonResultActivity.actionStart(this, title, failIcon, msg, failBtnDesc)
		}
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper. WeChat
	 * listener events (codes 0 to 2) and the Alipay auth result (code 3) are handled here.
	 */
	private val mHandler: Handler = object : Handler() {
		override fun handleMessage(msg: Message) {
			when (msg.what) {
				ON_COMPLETE // Success
				-> onComplete(msg.obj as Platform)
				ON_ERROR -> {
					// Error
					ToastTools.showToastError(2, Exception("微信绑定失败,异常信息:${(msg.obj as Throwable).message}"))
				}
				ON_CANCEL              // Cancel, 取消绑定
				-> ToastTools.showToast("取消绑定")
				SDK_AUTH_FLAG -> {
					@Suppress("UNCHECKED_CAST")
					val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
					// 判断resultStatus 为9000且result_code为200则代表授权成功，具体状态码代表含义可参考授权接口文档
					if (TextUtils.equals(authResult.resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
							// The whole AuthResult is serialized with Gson and passed to the
							// presenter for the server-side bind.
							presenter?.aliAuth(Gson().toJson(authResult))
					} else {
						// 其他状态值则为授权失败
						showToast("授权失败")
					}
				}
			}
		}
	}

	/**
	 * Stops early when WeChat is not installed. Any existing authorization is removed so that
	 * showUser asks for consent again. The listener only forwards events as Messages to mHandler;
	 * all handling happens there.
	 */
	fun wechatLogin(){
		val platform = ShareSDK.getPlatform(Wechat.NAME)
		if(!isWeixinAvilible(this)){
			ToastTools.showToast("您尚未安装微信客户端")
			return
		}
		// 先清除已有授权
		if (platform.isAuthValid) {
			platform.removeAccount(true)
		}
		platform.SSOSetting(false)
		platform.platformActionListener = object : PlatformActionListener {
			override fun onError(platform: Platform, errorCode: Int, throwable: Throwable) {
				throwable.printStackTrace()
				val message = Message.obtain()
				message.what = ON_ERROR
				message.obj = throwable
				mHandler.sendMessage(message)
			}

			override fun onComplete(platform: Platform, action: Int, data: HashMap<String, Any>) {
				val message = Message.obtain()
				message.what = ON_COMPLETE
				message.obj = platform
				mHandler.sendMessage(message)
			}

			override fun onCancel(platform: Platform, action: Int) {
				val message = Message.obtain()
				message.what = ON_CANCEL
				message.obj = platform
				mHandler.sendMessage(message)
			}
		}

		isOpenWX = true
		LogManager.getLogger().e("微信登录,sodfos;odfj")
		platform.showUser(null)
	}

	/**
	 * Reads openid, unionid and nickname from the platform's exported JSON. An empty openid aborts
	 * with an error toast that includes the exported data; otherwise the three values go to
	 * presenter.bindWx.
	 */
	fun onComplete(platform: Platform) {
		val exportData = platform.db.exportData()
		LogManager.getLogger().e("登录成功")
		val jsonObject = JSON.parseObject(exportData)
		val openId = jsonObject.getString("openid")
		val bindId = jsonObject.getString("unionid")
		val nickName = jsonObject.getString("nickname")

		if (TextUtils.isEmpty(openId)) {
			ToastTools.showToastError(1, Exception("openid为空,登录返回信息$exportData"))
			return
		}
		LogManager.getLogger().e("openid:%s", openId)
		LogManager.getLogger().e("开始微信登录")
		presenter.bindWx(openId, bindId, nickName)
	}

	/**
	 * Re-fetches the account list so the newly bound row's label changes to "已绑定".
	 */
	fun updateAliAuth(response: AliBindBean) {
		showToast("绑定成功")
		presenter?.getWithDrawTypeList()

	}

	/**
	 * An empty list resets both labels to "未绑定" (unbound). A non-empty list only updates the
	 * platforms it contains, so the other label keeps its old text, and unknown platform codes are
	 * ignored.
	 */
	fun updateWithDrawTypeList(resultContent: WithDrawTypeListBean) {
		if(resultContent.data.list.size==0){
			findViewById<TextView>(R.id.tv_ali_bind).text ="未绑定"
			findViewById<TextView>(R.id.tv_wx_bind).text ="未绑定"
		}else{
			resultContent.data.list.forEach {
				when (it.platform) {
					WX_WITHDRAW_PLATFORM -> {
						// 记录微信已绑定的账号数据
						mWithdrawalAccountMap[WX_WITHDRAW_PLATFORM] = it
						findViewById<TextView>(R.id.tv_wx_bind).text ="已绑定"
					}
					ALI_WITHDRAW_PLATFORM -> {
						mWithdrawalAccountMap[ALI_WITHDRAW_PLATFORM] = it
						findViewById<TextView>(R.id.tv_ali_bind).text ="已绑定"
					}
				}
			}
		}

	}

	/**
	 * Message codes 0 to 3 must stay distinct because mHandler tells them apart. The platform
	 * codes "1" and "2" must match the server's platform field.
	 */
	companion object {

		private const val REQUEST_CODE_MYBANKCARD = 442

		//alipay
		private const val ALI_WITHDRAW_PLATFORM = "1"

		private const val SDK_AUTH_FLAG = 3

		// wx
		private const val WX_WITHDRAW_PLATFORM = "2"
		private const val ON_COMPLETE = 0
		private const val ON_ERROR = 1
		private const val ON_CANCEL = 2
	}


}
