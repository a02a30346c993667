/*
 * Handles a tap by first storing false under "is_refuse" through SpEditor. It then runs the same
 * initOpenGps flow as the find-recycling-site listener: the site map opens for logged-in users and
 * the one-key login screen for others.
 */
package com.lib.jiabao.modules.home

import android.view.View
import com.infrastructure.utils.ActivityJumpHelper
import com.lanlatro.httplib.utils.SpEditor
import com.lib.jiabao.view.login.view.OneKeyLoginActivity
import com.lib.jiabao.view.main.home.siterecycling.SiteRecyclingMapActivity

internal class HomeFragmentRefuseGpsClickListener(private val fragment: HomeFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The flag is written before initOpenGps is called, so it already reads false by the time
        // the callback runs.
        SpEditor.getInstance(fragment.context)
            .saveBooleanInfo("is_refuse", false)
        fragment.initOpenGps {
            if (fragment.isLogin())
                ActivityJumpHelper.startActivity(
                    fragment.activity,
                    SiteRecyclingMapActivity::class.java
                )
            else ActivityJumpHelper.startActivity(
                fragment.requireActivity(),
                OneKeyLoginActivity::class.java
            )
        }
    }
}
