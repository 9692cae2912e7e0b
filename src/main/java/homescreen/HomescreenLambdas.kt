/*
 * Holds one composable lambda with an empty body, created once under a fixed key, and exposes it
 * cast to a plain three-argument function.
 */
package homescreen

import androidx.compose.foundation.layout.p_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object HomescreenLambdas {

    val lambdaInstance: ComposableLambda = composableLambdaInstance(1369937447, false) { _: p_2, _: Composer, _: Int -> }

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$1369937447`: Function3<p_2, Composer, Int, Unit>
        get() = lambdaInstance as Function3<p_2, Composer, Int, Unit>
}
