/*
 * Converts the result screen's two navigation arguments between a Bundle and a typed object.
 * toBundle writes "success" and "result" under those keys, and fromBundle reads them back from the
 * same keys.
 */
package com.lib.jiabao.modules.authentication

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthenticationResultFragmentArgs(
    val success: Boolean,
    val result: String
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putBoolean("success", this@AuthenticationResultFragmentArgs.success)
        putString("result", this@AuthenticationResultFragmentArgs.result)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthenticationResultFragmentArgs {
            bundle.classLoader = AuthenticationResultFragmentArgs::class.java.classLoader
            val __success : Boolean
            // Both keys are required and have no default. A missing "success", a missing "result"
            // or a null "result" each throws IllegalArgumentException, so no instance is ever
            // built with absent values.
            if (bundle.containsKey("success")) {
                __success = bundle.getBoolean("success")
            } else {
                throw IllegalArgumentException("Required argument \"success\" is missing and does not have an android:defaultValue")
            }
            val __result : String?
            if (bundle.containsKey("result")) {
                __result = bundle.getString("result")
                if (__result == null) {
                    throw IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue")
            }
            // Reaching this point means both reads passed their checks, so __result is known to be
            // non-null here.
            return AuthenticationResultFragmentArgs(__success, __result)
        }
    }
}
