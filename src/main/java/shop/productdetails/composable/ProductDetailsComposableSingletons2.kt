/*
 * Keeps two composable lambda instances, each created once under its own key when the object is
 * first used: one wraps ComposeLambda3(2) and the other wraps ComposableLambdaBlock(2). The
 * internal and footerLambda getters return these same stored instances, cast to content functions
 * taking an AnimatedVisibilityScope, Composer and Int, so no new lambda is made per access.
 */
package shop.productdetails.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.homescreen.ComposableLambdaBlock
import basket.composable.ComposeLambda3

object ProductDetailsComposableSingletons2 {
  val internalInstance: ComposableLambda = composableLambdaInstance(-357536783, false, ComposeLambda3(2))
  val footerInstance: ComposableLambda = composableLambdaInstance(-766270160, false, ComposableLambdaBlock(2))

  @Suppress("UNCHECKED_CAST")
  internal val internal: (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit
    get() = internalInstance as (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit

  @Suppress("UNCHECKED_CAST")
  internal val footerLambda: (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit
    get() = footerInstance as (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit
}
