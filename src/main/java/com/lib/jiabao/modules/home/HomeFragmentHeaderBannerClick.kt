/*
 * Opens a header banner's link in WebActivity when one of its slides is tapped.
 */
package com.lib.jiabao.modules.home

import com.lanlatro.httplib.model.HomeResponse
import com.youth.banner.listener.OnBannerListener

internal class HomeFragmentHeaderBannerClick(
    private val response: HomeResponse,
    private val observer: HomeFragmentHomeObserver
) : OnBannerListener {
    override fun OnBannerClick(position: Int) {
        // position indexes headerBanner; a null list or item does nothing, and a null or empty url
        // stops the handler before any screen opens.
        response.headerBanner?.get(position)?.let {
            val url = it.url
            if (url.isNullOrEmpty()) return@let
            // The fragment's url_token is appended as a query parameter. The name, or an empty
            // string if it is null, is passed next, and the last argument is false.
            WebActivity.actionStart(
                observer.fragment.requireContext(),
                url + "?url_token=" + observer.fragment.url_token,
                it.name.orEmpty(), false
            )
        }
    }
}
