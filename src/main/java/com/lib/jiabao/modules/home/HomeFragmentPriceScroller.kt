/*
 * Smooth scroller that sets the scroll speed to 3 divided by screen density milliseconds per pixel
 * and keeps the inherited vertical snap preference.
 */
package com.lib.jiabao.modules.home

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class HomeFragmentPriceScroller(
    context: Context,
    private val fragment: HomeFragment,
    private val data: List<*>
) :
    LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return super.getVerticalSnapPreference()
    }

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Example: on a density of 2.0 each pixel takes 1.5 ms, so scrolling 200 px takes about
        // 300 ms.
        return 3f / displayMetrics.density
    }
}
