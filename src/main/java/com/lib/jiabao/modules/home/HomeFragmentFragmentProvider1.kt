/*
 * Supplies a fixed Fragment, returning the instance given at construction on every call.
 */
package com.lib.jiabao.modules.home

import androidx.fragment.app.Fragment

internal class HomeFragmentFragmentProvider1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
