/*
 * Supplies the main pager's three pages, building a new fragment for each position the
 * FragmentPagerAdapter asks for.
 */
package com.lib.jiabao.view.main

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.lib.jiabao.modules.home.HomeFragment
import com.lib.jiabao.view.main.mall.AsideFragment
import com.lib.jiabao.view.main.mine.MineV2Fragment

class MainFragmentAdapter: FragmentPagerAdapter {

    companion object {
        const val TAB_COUNT = 3
    }
    val context: Context

    /**
     * fm must not be null: the !! throws before the adapter exists.
     */
    constructor(fm: FragmentManager?, context: Context) : super(fm!!) {
        this.context = context
    }

    /**
     * Positions 0 and 1 map to home and aside; any other position, including 2, gets the mine
     * page.
     */
    override fun getItem(i: Int): Fragment {
        when (i) {
            0 -> return HomeFragment()
            1 -> return AsideFragment()
            else -> return MineV2Fragment()
        }
    }


    override fun getCount(): Int {
        return TAB_COUNT
    }
}
