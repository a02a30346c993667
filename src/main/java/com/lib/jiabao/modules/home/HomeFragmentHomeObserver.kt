/*
 * Applies a home response to the fragment's views in a fixed order: header banner, operation
 * banner, price list, then the recycling count line. For each banner, updateBannerList fills it,
 * and its Boolean result chooses which branch runs. A true result also attaches a click listener
 * that holds this response, so taps are resolved against the data that filled the banner. A null
 * response is ignored.
 */
package com.lib.jiabao.modules.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.lanlatro.httplib.model.HomeResponse
import com.lanlatro.httplib.model.Order
import com.google.android.material.appbar.AppBarLayout
import com.lib.jiabao.R
import com.youth.banner.Banner

internal class HomeFragmentHomeObserver(val fragment: HomeFragment) :
    Observer<HomeResponse> {
    override fun onChanged(response: HomeResponse?) {
        if (response == null) return
        fragment.apply {
            val layoutHeaderBanner = fragmentView.findViewById<View>(R.id.layoutHeaderBanner)
            val banner = fragmentView.findViewById<Banner>(R.id.banner)
            // When the header banner has content, the avatar change is set up and the ivBg
            // background is hidden. Otherwise the app bar offset listener is removed, the bar
            // drawable and status bar are set with the fixed values 1f and true, and ivBg is
            // shown.
            val hasHeaderBanner = updateBannerList(banner, response.headerBanner)
            if (hasHeaderBanner) {
                // This is the same Banner view as banner, looked up again by the same id.
                fragmentView.findViewById<Banner>(R.id.banner)
                    .setOnBannerListener(HomeFragmentHeaderBannerClick(response, this@HomeFragmentHomeObserver))
                setAvatarChange()
                fragmentView.findViewById<ImageView>(R.id.ivBg).visibility = View.INVISIBLE
            } else {
                fragmentView.findViewById<AppBarLayout>(R.id.appbar).removeOnOffsetChangedListener(appListener)
                setBarDrawable(1f)
                setStatusBar(true)
                fragmentView.findViewById<ImageView>(R.id.ivBg).visibility = View.VISIBLE
            }
            layoutHeaderBanner.visibility = if (hasHeaderBanner) View.VISIBLE else View.GONE
            val clOperationBanner = fragmentView.findViewById<ConstraintLayout>(R.id.clOperationBanner)
            // The operation banner follows the same pattern with specialBanner. With content, its
            // background image is hidden and its container shown; without content, the whole
            // container is gone.
            if (updateBannerList(
                    fragmentView.findViewById(R.id.operationBanner),
                    response.specialBanner
                )
            ) {
                fragmentView.findViewById<Banner>(R.id.operationBanner).setOnBannerListener(
                    HomeFragmentSpecialBannerClick(response, this@HomeFragmentHomeObserver)
                )
                fragmentView.findViewById<ImageView>(R.id.ivOperationBg).visibility = View.INVISIBLE
                clOperationBanner.visibility = View.VISIBLE
            } else clOperationBanner.visibility = View.GONE
            // A null orderList is replaced by an empty one.
            initPriceRecycle(response.orderList ?: mutableListOf<Order>())
            // String concatenation writes the text "null" for a missing recyclingCount, areaName
            // or count rather than leaving out that part.
            fragmentView.findViewById<TextView>(R.id.recycleCount).text =
                response.recyclingCount?.areaName + "用户已经进行" + response.recyclingCount?.count + "次资源回收"
        }
    }
}
