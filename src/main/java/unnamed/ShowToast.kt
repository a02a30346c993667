/*
 * Two ways to pass a message to ToastTools.showToast for a short notice.
 */
package unnamed

import com.lib.jiabao.util.ToastTools

/**
 * 短提示
 */
fun showToast(msg: String) = ToastTools.showToast(msg)

/**
 * Renamed on the JVM because both functions would otherwise compile to the same static
 * showToast(String).
 */
@JvmName("showToastOf")
fun String.showToast() = ToastTools.showToast(this)
