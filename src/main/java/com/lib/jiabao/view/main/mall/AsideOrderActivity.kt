/*
 * Shows an order summary for one goods item passed in as a serialized `AsideDetailResponse` and
 * lets the user place the order. If `is_need_pay` is "0", the order is submitted directly through
 * the view model. Otherwise payment runs through `PayUtils`, using the green balance fetched from
 * `getMyGreenBin()`. Three routes lead to the success screen: the `payData` observer, the
 * `onPaySuccess` callback, and a `refresh_ui` bus event. Each route removes `AsideDetailActivity`,
 * opens `AsideOrderSuccessActivity` with a pickup code and finishes this screen.
 */
package com.lib.jiabao.view.main.mall

import android.content.Intent
import android.graphics.Paint
import android.view.View

import androidx.lifecycle.Observer

import com.calnevik.modulebase.bus.LiveDataBus
import com.bumptech.glide.Glide
import com.lanlatro.httplib.model.aside.AsideDetailResponse
import com.lanlatro.httplib.utils.AppManager
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.alipay.PayUtils
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel
import kotlinx.android.synthetic.main.activity_aside_order.*

class AsideOrderActivity : BaseLifeCycleActivity<AsideViewModel>() {
    private var response: AsideDetailResponse? = null
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.gray_white_light1)
    }

    override fun initView() {
        super.initView()
        // The detail screen must supply this extra; the cast is made before the null check below.
        response = intent.getSerializableExtra("response") as AsideDetailResponse
        // Assigning the flags replaces any existing paint flags with strike-through, which is why
        // anti-aliasing is switched back on right after.
        tv_origin_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_origin_price.paint.isAntiAlias = true
        setOnClickListeners(iv_back, tv_pay)
        if (response != null) {
            response?.let {
                tv_address.text = it.address
                tv_user.text = it.name + " " + it.phone
                Glide.with(this).load(it.img[0]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv_goods)
                tv_goods_name.text = it.goods_name
                // `sale_price` is shown only after passing through `ConvertRateUtils.execute`,
                // both here and in the total below.
                tv_green_bin.text = ConvertRateUtils.execute(it.sale_price)
                tv_origin_price.text = "原价" + it.original_price + "元"
                tv_num.text = "1件"
                tv_price.text = ConvertRateUtils.execute(it.sale_price)
                // The same `is_need_pay` check in `onClick` picks the order path, so this label
                // always matches what tapping the button will do.
                if (it.is_need_pay == "0") {
                    tv_pay.text = "我想要"
                } else {
                    tv_pay.text = "立即支付"
                }
            }

        }
        initData()
    }

    // Filled from the `greenData` observer once `getMyGreenBin()` returns, and passed to
    // `executePay`; until then it stays empty.
    private var green_price = ""
    private fun initData() {
        mViewModel.getMyGreenBin()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_pay -> {
                if (response?.is_need_pay =="0"){
                    mViewModel.orderSubmit(response!!.goods_id,"4","")
                }else{
                    // The amount sent is `sale_price` divided by the conversion rate, as a float
                    // string; for example, "100" with a rate of 10 becomes "10.0".
                    payUtils.executePay(
                        this,
                        tv_pay,
                        green_price,
                        (response!!.sale_price.toFloat() / ConvertRateUtils.getRate()).toString(),
                        "",
                        "",
                        "1",
                        response!!.goods_id,
                        object : PayUtils.PayResult {
                            override fun onPaySuccess() {
                                AppManager.getInstance().removeActivityAt(AsideDetailActivity::class.java)
                                val intent = Intent(
                                    this@AsideOrderActivity,
                                    AsideOrderSuccessActivity::class.java
                                )
                                // Reads the pickup code from the same lazily created `payUtils`
                                // that ran the payment.
                                intent.putExtra("pick_up_code", payUtils.pick_up_code)
                                startActivity(intent)
                                finish()
                            }

                            override fun onPayFail() {

                            }
                        })
                }
            }
        }
    }

    override fun initDataObserver() {
        mViewModel.payData.observe(this, Observer {
            AppManager.getInstance().removeActivityAt(AsideDetailActivity::class.java)
            val intent = Intent(
                this@AsideOrderActivity,
                AsideOrderSuccessActivity::class.java
            )
            intent.putExtra("pick_up_code", it.pick_up_code)
            startActivity(intent)
            finish()
        })
        mViewModel.greenData.observe(this, Observer {
            // Only the `balance` field is kept; it is read when the pay button is tapped.
            green_price = it.balance
        })
        // The bus event ends the screen only when it carries `true`, and then takes the same
        // success path as a completed payment.
        LiveDataBus.get().with("refresh_ui", Boolean::class.java)
            .observe(this, Observer {
                if (it) {
                    AppManager.getInstance().removeActivityAt(AsideDetailActivity::class.java)
                    val intent = Intent(
                        this@AsideOrderActivity,
                        AsideOrderSuccessActivity::class.java
                    )
                    intent.putExtra("pick_up_code", payUtils.pick_up_code)
                    startActivity(intent)
                    finish()
                }
            })
    }

    // Created on first use, so one `PayUtils` instance serves both `executePay` and the later
    // `pick_up_code` reads.
    private val payUtils by lazy {
        PayUtils()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aside_order
    }
}
