package rewards.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds a composable lambda that is created once and shared.
object ComposableLambdaSingletons {
    /**
     * This is built once and reused by every caller. Keep the group key unchanged so composition
     * matches it up.
     */
    internal val lambdaInstance: @Composable (f0.t0_2, Int, (Int) -> Int) -> Unit =
        composableLambdaInstance(-101290545, false, ComposableDispatchingLambda(0))
            as @Composable (f0.t0_2, Int, (Int) -> Int) -> Unit
}
