/*
 * Screen that collects a verification code and talks to other components only through LiveDataBus
 * keys, not direct calls. Tapping the order button posts the typed text under "verify_code". A
 * message on "verify_code_success" closes the screen, and one on "verify_error" empties the input
 * so the code can be retyped.
 */
package com.lib.jiabao_w.modules.home.orders.verify

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao.R
import com.lib.jiabao_w.widget.design.VerifyInputView
import com.noober.background.view.BLTextView

class VerifyCodeInPutActivity : BaseCommonActivity() {

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, VerifyCodeInPutActivity::class.java))
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.verify_code
    }

    override fun initView() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }

        findViewById<VerifyInputView>(R.id.inputView).build()

        findViewById<BLTextView>(R.id.btnOrders).setOnClickListener {
            LiveDataBus.get()
                .with("verify_code")
                .postValue(findViewById<VerifyInputView>(R.id.inputView).getEditContent())
        }

        // Both observers are bound to this activity's lifecycle, so they stop receiving once it is
        // destroyed.
        LiveDataBus.get().with("verify_code_success").observe(this , Observer {
            finish()
        })

        LiveDataBus.get().with("verify_error").observe(this , Observer {
            findViewById<VerifyInputView>(R.id.inputView).clearEditText()
        })
    }

}
