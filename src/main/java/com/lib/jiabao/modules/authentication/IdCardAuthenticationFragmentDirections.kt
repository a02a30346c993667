/*
 * Builds the navigation action from the ID card authentication screen to the result screen: the
 * companion factory wraps a success flag and result text in a private NavDirections value, which
 * gives the navigation controller the action id and those two arguments.
 */
package com.lib.jiabao.modules.authentication

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao.R

class IdCardAuthenticationFragmentDirections private constructor() {
  private data class ActionIdCardAuthenticationFragmentToAuthenticationResultFragment(
    val success: Boolean,
    val result: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_idCardAuthenticationFragment_to_authenticationResultFragment

    /**
     * Packs the values under the keys success and result, so the receiving screen must read these
     * same key strings.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("success", this.success)
        result.putString("result", this.result)
        return result
      }
  }

  companion object {
    fun actionIdCardAuthenticationFragmentToAuthenticationResultFragment(success: Boolean,
        result: String): NavDirections =
        ActionIdCardAuthenticationFragmentToAuthenticationResultFragment(success, result)
  }
}
