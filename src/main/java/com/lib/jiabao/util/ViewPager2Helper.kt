/*
 * Forwards ViewPager2 page-scroll, page-selection and scroll-state events unchanged to a
 * MagicIndicator, so the indicator follows the pager.
 */
package com.lib.jiabao.util

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPager2Helper {
    companion object {

        fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
            // Each bind call registers another callback. Nothing here unregisters it.
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    magicIndicator.onPageSelected(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    magicIndicator.onPageScrollStateChanged(state)

                }
            })
        }

    }
}
