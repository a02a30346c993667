/*
 * Opens a screen that shows a web page through a navigation graph. actionStart packs the URL,
 * title, status-bar flag and right-button text into intent extras. initView copies them into a
 * bundle that becomes the graph's start arguments, where the hosted fragment reads them. finish
 * can also open the main screen first.
 */
package com.lib.jiabao.modules.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao.R

class WebActivity : BaseCommonActivity() {
    companion object {
        const val URL = "url"
        const val TITLE = "title"
        const val STATE_BAR = "state_bar"
        const val TITLE_RIGHT = "title_right"
        /**
         * An empty title_right makes the fragment hide its right-hand button.
         */
        fun actionStart(context: Context, url: String, title: String, state_bar: Boolean, title_right: String = "") {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            intent.putExtra(STATE_BAR, state_bar)
            intent.putExtra(TITLE_RIGHT, title_right)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        val bundle = Bundle()
        bundle.putString(URL, intent.getStringExtra(URL))
        bundle.putString(TITLE, intent.getStringExtra(TITLE))
        // With no flag in the intent this defaults to true, which shows the fragment's top bar.
        bundle.putBoolean(STATE_BAR, intent.getBooleanExtra(STATE_BAR, true))
        bundle.putString(TITLE_RIGHT, intent.getStringExtra(TITLE_RIGHT))
        // The layout from getLayoutID must contain a NavHostFragment with id nav_host, or this
        // cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(R.navigation.nav_web, bundle)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_web_fv
    }

    override fun finish() {
        // 开屏广告打开的页面（type = isOpenPage）：启动页已关闭，关闭后进入首页
        if (intent.getStringExtra("type") == "isOpenPage") {
            // The main screen is named by a class-name string, so no class reference to it is
            // needed here; it is started before the activity closes.
            startActivity(Intent().setClassName(this, "com.lib.jiabao.view.main.MainActivity"))
        }
        super.finish()
    }
}
