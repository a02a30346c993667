/*
 * A single shared instance, usable wherever a no-argument callback returning Unit is expected.
 */
package com.lib.jiabao.modules.home

/**
 * 定位提示的空操作回调
 */
internal object HomeFragmentShowLocationTipAction : () -> Unit {
    override fun invoke() {
    }
}
