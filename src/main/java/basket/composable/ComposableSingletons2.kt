/*
 * Holds two composable lambdas, each created once with a fixed key and marked untracked, and typed
 * as functions that take a Composer and an Int bitmask.
 */
package basket.composable

import androidx.compose.foundation.a3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons2 {
    internal val `lambda$-121055052`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-121055052, false, a3_2(3)) as Function2<Composer, Int, Unit>

    internal val `lambda$778895156`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(778895156, false, SingletonLambdas(0)) as Function2<Composer, Int, Unit>
}
