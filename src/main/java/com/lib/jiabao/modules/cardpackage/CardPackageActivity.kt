/*
 * Hosts the card package screens in a NavHostFragment. initView puts the card navigation graph on
 * the host's controller with an empty argument bundle, then colors the status bar.
 */
package com.lib.jiabao.modules.cardpackage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao.R
import com.lib.jiabao.util.statusbar.StatusBarUtil

/**
 * 卡券包
 */
class CardPackageActivity : BaseCommonActivity() {

    override fun initView() {
        setNavigationXml(R.navigation.nav_card, Bundle())
        StatusBarUtil.setStatusBarColor(this, R.color.gray_white_light1)
    }

    /**
     * 设置导航图
     */
    private fun setNavigationXml(graphResId: Int, args: Bundle) {
        // The cast expects the layout to hold a NavHostFragment with the id nav_host, so the
        // layout must already be set when initView runs.
        val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(graphResId, args)
    }

    override fun getLayoutID() = R.layout.activity_navigation

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, CardPackageActivity::class.java))
        }
    }
}
