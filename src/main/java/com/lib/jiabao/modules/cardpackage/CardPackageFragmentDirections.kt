/*
 * Gives the card package screen's navigation action to the card history screen as an argument-free
 * NavDirections object.
 */
package com.lib.jiabao.modules.cardpackage

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lib.jiabao.R

class CardPackageFragmentDirections private constructor() {
  companion object {
    fun actionCardPackageFragmentToCardHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cardPackageFragment_to_cardHistoryFragment)
  }
}
