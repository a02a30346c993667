/*
 * Handles a tap on the find-recycling-site entry by calling fragment.initOpenGps with a callback.
 * That callback opens the site map for logged-in users and the one-key login screen for others.
 */
package com.lib.jiabao.modules.home

import android.view.View
import com.infrastructure.utils.ActivityJumpHelper
import com.lib.jiabao.view.login.view.OneKeyLoginActivity
import com.lib.jiabao.view.main.home.siterecycling.SiteRecyclingMapActivity

/**
 * 找回收点
 */
internal class HomeFragmentGpsClickListener(private val fragment: HomeFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The screen change happens only inside the callback handed to initOpenGps, so the
        // fragment decides whether and when it runs.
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
