/*
 * Provides the NavDirections for the result screen's one outgoing action, the retry path back to
 * the ID-card form, which carries no arguments.
 */
package com.lib.jiabao.modules.authentication

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lib.jiabao.R

class AuthenticationResultFragmentDirections private constructor() {
    companion object {
        fun actionAuthenticationResultFragmentToIdCardAuthenticationFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_authenticationResultFragment_to_idCardAuthenticationFragment)
    }
}
