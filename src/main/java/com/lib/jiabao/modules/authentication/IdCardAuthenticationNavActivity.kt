/*
 * Hosts the identity authentication screen from a layout, with no setup in code, and its companion
 * holds a launcher and two status strings.
 */
package com.lib.jiabao.modules.authentication

import android.content.Context
import android.content.Intent
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao.R

/**
 * 身份信息认证页面
 *
 */
class IdCardAuthenticationNavActivity : BaseCommonActivity() {

    companion object {

        /**
         * Authentication status codes kept as strings, with "0" waiting and "1" success.
         */
        const val AUTHENTICATION_WAIT = "0"
        const val AUTHENTICATION_SUCCESS = "1"

        /**
         * Opens the screen with an explicit intent that carries no extras.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, IdCardAuthenticationNavActivity::class.java))
        }
    }

    override fun initView() {
    }

    override fun getLayoutID() = R.layout.activity_nav_authentication
}
