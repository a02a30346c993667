/*
 * Opens the tapped special banner's link in WebActivity, using position as an index into
 * specialBanner.
 */
package com.lib.jiabao.modules.home

import com.lanlatro.httplib.model.HomeResponse
import com.youth.banner.listener.OnBannerListener

internal class HomeFragmentSpecialBannerClick(
    private val response: HomeResponse,
    private val observer: HomeFragmentHomeObserver
) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        response.specialBanner?.get(position)?.let {
            val url = it.url
            if (url.isNullOrEmpty()) return@let
            // Unlike the header banner, the url is passed without url_token and the final argument
            // is true; a null list, item or empty url does nothing.
            WebActivity.actionStart(
                observer.fragment.requireContext(),
                url, it.name ?: "", true
            )
        }
    }
}
