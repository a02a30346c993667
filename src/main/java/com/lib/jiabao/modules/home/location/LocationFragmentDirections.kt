/*
 * Builds the navigation request toward the location screen; the private NavDirections pairs the
 * route's action id with a Bundle under the same "parentId" key that
 * LocationFragmentArgs.fromBundle reads.
 */
package com.lib.jiabao.modules.home.location

import android.os.Bundle

import androidx.navigation.NavDirections

import com.lib.jiabao.R

class LocationFragmentDirections private constructor() {
  private data class ActionLocationFragment(
    val parentId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_locationFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("parentId", this.parentId)
        return result
      }
  }

  companion object {
    /**
     * The private constructor leaves this factory as the only way in.
     */
    fun actionLocationFragment(parentId: String): NavDirections = ActionLocationFragment(parentId)
  }
}
