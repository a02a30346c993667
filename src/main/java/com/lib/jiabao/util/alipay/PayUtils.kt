/*
 * Runs a checkout flow. executePay shows a bottom popup where the user picks the account balance,
 * Alipay or WeChat Pay, and stores that choice in pay_type. It also attaches three LiveData
 * observers to the hosting activity. The confirm button either checks the payment password
 * (getPayPwd fills pwdData) or submits the payment (getPayInfo fills liveData); network errors
 * from both go to loadState. The liveData observer then branches on pay_type again: balance
 * payments finish at once, Alipay runs PayTask on a worker thread and posts the result to
 * mHandler, and WeChat sends a PayReq. executePay must run first, because it sets up every
 * lateinit field the other methods read.
 */
package com.lib.jiabao.util.alipay

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.ToastUtils
import com.lanlatro.httplib.model.PayResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.EncryptionUtil
import com.lanlatro.httplib.utils.NetExceptionHandle
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.StateType
import com.lanlatro.httplib.utils.dataConvert
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.payPswDialog.PayPassDialog
import com.lib.jiabao.ui.payPswDialog.PayPassView
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.personal.money.ConfirmPhoneActivity
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PayUtils : BaseRepository() {
    /**
     * The what value for Alipay results that the payment thread posts to mHandler.
     */
    @JvmField
    val SDK_PAY_FLAG: Int = 1
    /**
     * The what value matched by the authorisation branch of mHandler.
     */
    private val SDK_AUTH_FLAG: Int = 2
    /**
     * The three LiveData fields are created fresh on each executePay call, so reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var loadState: MutableLiveData<State>
    private lateinit var liveData: MutableLiveData<PayResponse>
    private lateinit var context: Context
    var dialog: PayPassDialog? = null
    /**
     * The selected method: 0 is balance, 1 is Alipay, 2 is WeChat. It is read once when confirm is
     * pressed and again when the server response arrives, so it must not change between those two
     * moments.
     */
    var pay_type: Int = 0
    private lateinit var pwdData: MutableLiveData<PayResponse>
    var popupWindow: CustomPopupWindow? = null
    /**
     * These are copies of the executePay arguments, kept for callbacks that run later. A non-empty
     * goods_id switches getPayInfo to the order-submit endpoint.
     */
    private var serial: String = ""
    private var pay_data: String = ""
    private var goods_id: String = ""
    private var origin: String = ""
    /**
     * Overwritten only when a response carries a non-empty code, so an earlier value survives
     * responses that lack one.
     */
    var pick_up_code: String = ""
    /**
     * The caller's callback, and the only way success or failure is reported back.
     */
    private var payCallBack: PayResult? = null
    private var error_dialog: CustomDialog? = null

    interface PayResult {
        fun onPaySuccess()
        fun onPayFail()
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that constructs PayUtils.
     * Results from the Alipay worker thread are therefore handled on that thread, which is where
     * the popup is dismissed and the toasts are shown.
     */
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // PayTask.payV2 returns a map of strings, so this unchecked cast matches what
                    // the worker thread puts into msg.obj.
                    val rawResult = msg.obj as Map<String?, String?>
                    val payResult = com.lib.jiabao.util.alipay.PayResult(rawResult)
                    payResult.getResult()
                    val resultStatus: String = payResult.getResultStatus()
                    // Only the exact status "9000" counts as success. Any other value, including
                    // null (TextUtils.equals accepts null), dismisses the popup and calls
                    // onPayFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        popupWindow?.dismiss()
                        payCallBack?.onPaySuccess()
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        popupWindow?.dismiss()
                        payCallBack?.onPayFail()
                        ToastUtils.showShort("支付失败")
                    }
                }
                SDK_AUTH_FLAG -> {
                    val rawResult: Map<String?, String?> = msg.obj as Map<String?, String?>
                    val authResult = AuthResult(
                        rawResult,
                        true
                    )
                    val resultStatus: String = authResult.getResultStatus()
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.getResultCode(),
                            "200"
                        )
                    ) {
                        ToastUtils.showShort("授权成功")
                    } else {
                        ToastUtils.showShort("授权失败")
                    }
                }
            }
        }
    };

    fun executePay(
        context: Context,
        view: View,
        green: String,
        pay_money: String,
        serial: String = "",
        pay_data: String = "",
        origin: String,
        goods_id: String = "",
        payResult: PayResult
    ) {
        // New LiveData instances mean a second executePay call starts without values left over
        // from the previous session.
        loadState = MutableLiveData()
        liveData = MutableLiveData()
        pwdData = MutableLiveData()
        this.context = context
        this.payCallBack = payResult
        this.serial = serial
        this.pay_data = pay_data
        this.origin = origin
        this.goods_id = goods_id
        // Each session starts with the balance option selected, matching the default branch of the
        // confirm button.
        this.pay_type = 0
        popupWindow = CustomPopupWindow.Builder(context)
            .setContentView(R.layout.pay_type_list)
            .setAnimationStyle(R.style.popupAnimation)
            .setOutSideCancel(false)
            .setColor(0xB0000000.toInt())
            .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
            .setHeight(LinearLayout.LayoutParams.MATCH_PARENT)
            .builder()
        // Closing the popup counts as a failed payment for the caller.
        popupWindow?.getItemView(R.id.iv_close)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow!!.dismiss()
                payCallBack?.onPayFail()
            }
        })
        popupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // These casts to non-null types throw if the popup is missing or the layout lacks one of
        // these ids, so pay_type_list must contain all of them.
        val check_green = popupWindow?.getItemView(R.id.check_green) as CheckBox
        val check_ali = popupWindow?.getItemView(R.id.check_ali) as CheckBox
        val check_wx = popupWindow?.getItemView(R.id.check_wx) as CheckBox
        val tv_account = popupWindow?.getItemView(R.id.tv_account_text) as TextView
        val tv_money = popupWindow?.getItemView(R.id.tv_money) as TextView
        val tv_green_money = popupWindow?.getItemView(R.id.tv_green_money) as TextView
        tv_money.text = pay_money
        tv_account.text = "账户余额(" + ConvertRateUtils.execute(green) + "绿叶币)"
        tv_green_money.text = "≈" + ConvertRateUtils.moneyMultiply(pay_money) + "绿叶币"
        val rv_green = popupWindow?.getItemView(R.id.rv_green) as RelativeLayout
        // The three rows act like a radio group: each click checks one box, clears the other two
        // and sets the matching pay_type.
        rv_green.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                check_green.isChecked = true
                check_ali.isChecked = false
                check_wx.isChecked = false
                pay_type = 0
            }
        })
        val rv_ali = popupWindow?.getItemView(R.id.rv_ali_pay) as RelativeLayout
        rv_ali.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                check_green.isChecked = false
                check_ali.isChecked = true
                check_wx.isChecked = false
                pay_type = 1
            }
        })
        val rv_wx = popupWindow?.getItemView(R.id.rv_wx_pay) as RelativeLayout
        rv_wx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                check_green.isChecked = false
                check_ali.isChecked = false
                check_wx.isChecked = true
                pay_type = 2
            }
        })
        val tv_but = popupWindow?.getItemView(R.id.tv_but) as TextView
        // A balance payment never submits directly; it checks the payment password first. Alipay
        // and WeChat submit at once with an empty password.
        tv_but.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (pay_type) {
                    0 -> {
                        getPayPwd()
                    }
                    1 -> {
                        getPayInfo(serial, "alipay", "");
                    }
                    2 -> {
                        getPayInfo(serial, "wxpay", "");
                    }
                }
            }
        })
        // The context is cast to AppCompatActivity here and to LifecycleOwner below, so executePay
        // must be called with an activity context or it throws ClassCastException.
        liveData.observe(context as AppCompatActivity, Observer<PayResponse> {
            if (!TextUtils.isEmpty(it.pick_up_code)) {
                pick_up_code = it.pick_up_code.toString()
            }
            //绿叶币支付
            if (pay_type == 0) {
                dialog?.dismiss()
                if (it.is_locked() == 1) {
                    showErrorDialog()
                } else {
                    payCallBack?.onPaySuccess()
                }
            } else if (pay_type == 1) {
                // An empty url ends this branch silently, with no callback and no toast.
                if (!TextUtils.isEmpty(it.url)) {
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread and
                    // hands its result to mHandler rather than touching the UI itself.
                    val payRunnable = Runnable {
                        val alipay = PayTask(context)
                        val result = alipay.payV2(it.url, true)
                        Log.i("msp", result.toString())

                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    val payThread = Thread(payRunnable)
                    payThread.start()
                }
            } else {
                // A null wx_data ends this branch silently.
                if (it.wx_data != null) {
                    val wxapi: IWXAPI = WXAPIFactory.createWXAPI(context, it.wx_data.appid, false)
                    // The app must be registered with the API before sendReq. This branch never
                    // calls payCallBack; it only closes the popup after the request is sent.
                    wxapi.registerApp(it.wx_data.appid)
                    if (wxapi.isWXAppInstalled) {
                        val request = PayReq()
                        request.appId = it.wx_data.appid
                        request.partnerId = it.wx_data.partnerid
                        request.prepayId = it.wx_data.prepayid
                        request.packageValue = it.wx_data.packageX
                        request.nonceStr = it.wx_data.noncestr
                        request.timeStamp = it.wx_data.timestamp
                        request.sign = it.wx_data.sign
                        wxapi.sendReq(request)
                        popupWindow?.dismiss()
                    } else {
                        ToastUtils.showShort("没有安装微信")
                    }
                }
            }
        })
        // Both request paths report failures here and they appear as toasts; all other state codes
        // are ignored.
        loadState.observe(context as LifecycleOwner, Observer<State> {
            when (it.code) {
                StateType.ERROR -> {
                    ToastTools.showToast(it.message)
                }
                StateType.NETWORK_ERROR -> {
                    ToastTools.showToast("网络请求出错")
                }
                else -> {
                }
            }
        })
        pwdData.observe(context as LifecycleOwner, Observer<PayResponse> {
            // When no payment password is set, the user is sent to set one and the popup stays
            // open. Otherwise the popup closes, and a lock check decides between the error dialog
            // and the password pad.
            if (it.pay_password == 0) {
                val intent = Intent(context, WithdrawPasswordSettingActivity::class.java)
                intent.putExtra("origin", origin)
                context.startActivity(intent)
            } else {
                popupWindow?.dismiss()
                if (it.is_locked() == 1) {
                    showErrorDialog()
                } else {
                    showPayDialog()
                }
            }
        })
    }

    /**
     * Cancel and close both report failure. Reset opens the password-setting screen with origin
     * and reports nothing to the caller.
     */
    fun showErrorDialog() {
        error_dialog = CustomDialog.Builder(context)
            .view(R.layout.pwd_error_dialog)
            .style(R.style.dialog)
            .widthdp(320)
            .heightpx(DensityUtil.dip2px(184f))
            .addViewOnclick(R.id.tv_cancel, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    error_dialog?.dismiss()
                    payCallBack?.onPayFail()
                }
            })
            .addViewOnclick(R.id.iv_close, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    error_dialog?.dismiss()
                    payCallBack?.onPayFail()
                }
            })
            .addViewOnclick(R.id.tv_reset, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    error_dialog?.dismiss()
                    val intent = Intent(context, WithdrawPasswordSettingActivity::class.java)
                    intent.putExtra("origin", origin)
                    context.startActivity(intent)
                }
            })
            .build();
        error_dialog?.show()
    }

    //检查支付密码
    fun getPayPwd() {
        // The password check sends an empty parameter map.
        val dataMap = mutableMapOf<String, String>()
        // The coroutine runs in GlobalScope, so it is not cancelled when the activity is
        // destroyed.
        GlobalScope.launch {
            try {
                val response = apiService.getPayPwd(dataMap)
                response.dataConvert(loadState, pwdData)
            } catch (e: Throwable) {
                Log.e("异常", e.message.toString())
                NetExceptionHandle.handleException(e, loadState)
            }
        }
    }

    //提交支付信息
    fun getPayInfo(
        serial: String,
        pay_type: String,
        pay_pwd: String,
    ) {
        // A non-empty goods_id selects orderSubmit; otherwise the serial-based payment endpoint is
        // used with pay_data sent as pay_status.
        if (TextUtils.isEmpty(goods_id)) {
            val dataMap = mutableMapOf<String, String>()
            dataMap["serial"] = serial
            dataMap["pay_type"] = pay_type
            dataMap["pay_pwd"] = pay_pwd
            dataMap["pay_status"] = pay_data
            GlobalScope.launch {
                try {
                    val response = apiService.getPayInfo(dataMap)
                    response.dataConvert(loadState, liveData)
                } catch (e: Throwable) {
                    Log.e("异常", e.message.toString())
                    NetExceptionHandle.handleException(e, loadState)
                }
            }
        } else {
            // The server codes differ from the local pay_type values. For example, a balance
            // payment arrives as "greenpay" and is sent as "1", "alipay" is sent as "2", and
            // "wxpay" as "3".
            val url = if (pay_type == "alipay") {
                2
            } else if (pay_type == "wxpay") {
                3
            } else {
                1
            }
            val dataMap = mutableMapOf<String, String>()
            dataMap["goods_id"] = goods_id
            dataMap["pay_type"] = url.toString()
            dataMap["pay_pwd"] = pay_pwd
            GlobalScope.launch {
                try {
                    val response = apiService.orderSubmit(dataMap)
                    response.dataConvert(loadState, liveData)
                } catch (e: Throwable) {
                    Log.e("异常", e.message.toString())
                    NetExceptionHandle.handleException(e, loadState)
                }
            }
        }
    }

    /**
     * Shows the password pad for a balance payment. The server's answer comes back through the
     * liveData observer's pay_type 0 branch.
     */
    private fun showPayDialog() {
        dialog = PayPassDialog(context)
        dialog?.getPayViewPass()?.setPayClickListener(object : PayPassView.OnPayClickListener {
            override fun onPassFinish(passContent: String, msg: TextView) {
                // Only the MD5 digest of the entered password is sent, together with the stored
                // serial.
                getPayInfo(serial, "greenpay", EncryptionUtil.md5(passContent))
            }

            override fun onPayClose() {
                dialog?.dismiss()
                payCallBack?.onPayFail()
            }

            // Forgetting the password closes the pad and opens phone confirmation without calling
            // onPayFail.
            override fun onPayForget() {
                dialog?.dismiss()
                context.startActivity(Intent(context, ConfirmPhoneActivity::class.java))
            }
        })

    }
}
