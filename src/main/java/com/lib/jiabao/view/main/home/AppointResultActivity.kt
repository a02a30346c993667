/*
 * Shows a screen with back, return-home and view buttons. The origin extra from the launching
 * intent decides which type MyOrderActivity opens with.
 */
package com.lib.jiabao.view.main.home

import android.content.Intent
import android.view.View

import com.lib.jiabao.R
import com.lib.jiabao.view.base.NewBaseActivity
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.order.MyOrderActivity

import kotlinx.android.synthetic.main.activity_appoint_result.*

class AppointResultActivity : NewBaseActivity() {
    // initView overwrites this default. A missing extra becomes the string "null" through
    // toString(), and because that is not "1", lookTv then opens type 3.
    private var origin = "1"

    override fun initView() {
        super.initView()
        origin = intent.getStringExtra("origin").toString()
        setOnClickListeners(backIv, backTv, lookTv)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> finish()
            R.id.lookTv -> {
                // An origin of "1" opens MyOrderActivity with type 2. Any other value opens it
                // with type 3.
                if (origin == "1") {
                    val intent = Intent(this, MyOrderActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MyOrderActivity::class.java)
                    intent.putExtra("type", 3)
                    startActivity(intent)
                }
                // Finishing here keeps this screen off the back stack once the orders screen is
                // shown.
                finish()
            }
            R.id.backTv -> {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
                // going back returns to that instance rather than stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_appoint_result
    }
}
