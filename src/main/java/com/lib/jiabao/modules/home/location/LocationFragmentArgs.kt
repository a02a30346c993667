/*
 * Carries the one required parentId argument for the location screen, turning it into a Bundle and
 * back under the key "parentId", so a destination built through fromBundle always holds a non-null
 * id.
 */
package com.lib.jiabao.modules.home.location

import android.os.Bundle

import androidx.navigation.NavArgs

data class LocationFragmentArgs (

  val parentId: String

) : NavArgs {
fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("parentId", this.parentId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationFragmentArgs {
      bundle.setClassLoader(LocationFragmentArgs::class.java.classLoader)
      val __parentId : String?
      if (bundle.containsKey("parentId")) {
        __parentId = bundle.getString("parentId")
        // getString gives null when the key holds null or a non-String value, so both cases end
        // here with an IllegalArgumentException.
        if (__parentId == null) {
          throw IllegalArgumentException("Argument \"parentId\" is marked as non-null but was passed a null value.")
        }
      } else {
        // An absent key is rejected too, since parentId has no default.
        throw IllegalArgumentException("Required argument \"parentId\" is missing and does not have an android:defaultValue")
      }
      return LocationFragmentArgs(__parentId)
    }
  }
}
