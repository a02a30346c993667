/*
 * Returns the ViewModelStore of whatever ownerProducer yields, asking anew on every call; a result
 * that is not a ViewModelStoreOwner throws ClassCastException.
 */
package com.lib.jiabao.modules.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class HomeFragmentStoreProvider2(private val ownerProducer: () -> Any) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
