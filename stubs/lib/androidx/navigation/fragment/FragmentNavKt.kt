/*
 * Stand-in for the two Fragment extensions of androidx.navigation:navigation-fragment-ktx 2.3.x, which Maven Central
 * does not serve (navigation-fragment, -runtime-ktx and -common-ktx 2.3.5 are served and used as they are).
 */
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

inline fun <reified Args : NavArgs> Fragment.navArgs() = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
