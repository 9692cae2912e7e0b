/*
 * Holds one composable lambda instance wrapping ComposableSpacerLambda(4), created once when the
 * object is first used. The lambda property returns that same instance, cast to a content function
 * taking an AnimatedVisibilityScope, Composer and Int.
 */
package shop.productdetails.composable

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.homescreen.ComposableSpacerLambda

object ProductDetailsComposableSingletons {
  val lambdaInstance: ComposableLambda = composableLambdaInstance(399142341, false, ComposableSpacerLambda(4))

  @Suppress("UNCHECKED_CAST")
  internal val lambda: (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit
    get() = lambdaInstance as (androidx.compose.animation.AnimatedVisibilityScope, Composer, Int) -> Unit
}
