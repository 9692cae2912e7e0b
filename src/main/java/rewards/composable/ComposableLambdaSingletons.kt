package rewards.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds a composable lambda that is created once and shared.
object ComposableLambdaSingletons {
    /**
     * This is built once and reused by every caller. Keep the group key unchanged so composition
     * matches it up.
     */
    internal val lambdaInstance: @Composable (androidx.compose.foundation.pager.PagerState, Int, (Int) -> Int) -> Unit =
        composableLambdaInstance(-101290545, false, ComposableDispatchingLambda(0))
            as @Composable (androidx.compose.foundation.pager.PagerState, Int, (Int) -> Int) -> Unit
}
