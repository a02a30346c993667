/*
 * Callback that reports whether something is selected.
 */
package com.lib.jiabao.view.main.order

interface ClickCallBack {
    fun checkSelect(isSelect: Boolean)
}
