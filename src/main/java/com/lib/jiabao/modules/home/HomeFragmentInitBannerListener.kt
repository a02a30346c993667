/*
 * Provides a banner click listener that does nothing when a slide is tapped.
 */
package com.lib.jiabao.modules.home

import com.youth.banner.listener.OnBannerListener

internal object HomeFragmentInitBannerListener : OnBannerListener {
    override fun OnBannerClick(position: Int) {
    }
}
