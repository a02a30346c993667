/*
 * Shows the pickup code of a completed order and offers three exits. Back and the home button both
 * go through `onBackPressed`, which posts `refresh_aside_home` before leaving. The view-orders
 * button posts the same event, removes the detail and order screens, and opens the buyer's idle
 * order list.
 */
package com.lib.jiabao.view.main.mall

import android.view.View

import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.utils.AppManager
import com.lib.jiabao.R
import com.lib.jiabao.view.base.NewBaseActivity
import com.lib.jiabao.view.main.order.Idleorders.MyIdleOrderActivity
import kotlinx.android.synthetic.main.activity_aside_order_success.*

class AsideOrderSuccessActivity : NewBaseActivity() {
    private var pick_up_code = ""
    override fun initView() {
        super.initView()
        pick_up_code = intent.getStringExtra("pick_up_code").toString()
        setOnClickListeners(iv_back, tv_home, tv_look)
        // The pickup code is shown exactly as received from the order screen.
        tv_pickup_code.text = "取件码：$pick_up_code"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_home -> {
                onBackPressed()
            }
            R.id.tv_look -> {
                LiveDataBus.get().with("refresh_aside_home").postValue(true)
                AppManager.getInstance().removeActivityAt(AsideDetailActivity::class.java)
                AppManager.getInstance().removeActivityAt(AsideOrderActivity::class.java)
                // Opens the order list on its "buy" view before this screen finishes.
                MyIdleOrderActivity.actionStart(this, "buy")
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Posting here covers both the back arrow and the home button, since both call this
        // method.
        LiveDataBus.get().with("refresh_aside_home").postValue(true)
        super.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aside_order_success
    }

}
