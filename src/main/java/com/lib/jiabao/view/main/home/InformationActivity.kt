/*
 * Hosts the nav_information navigation graph in a NavHostFragment and gives its start destination
 * a parentId argument. actionStart is the entry point that launches it.
 */
package com.lib.jiabao.view.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao.R

class InformationActivity : BaseCommonActivity() {

    override fun getLayoutID(): Int = R.layout.activity_navigation

    override fun initView() {
        val bundle = Bundle()
        // The start destination receives an empty string under PARENT_ID.
        bundle.putString(PARENT_ID, "")
        // The cast throws if the fragment at nav_host is not a NavHostFragment.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
        navController.setGraph(R.navigation.nav_information, bundle)
    }

    companion object {
        const val  PARENT_ID="parentId"
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, InformationActivity::class.java))
        }
    }
}
