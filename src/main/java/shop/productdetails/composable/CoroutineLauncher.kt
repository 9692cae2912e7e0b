/*
 * A no-argument function object: each invocation launches a new coroutine in scope that runs
 * ScrollToOffsetSuspend with the stored arguments.
 */
package shop.productdetails.composable

import androidx.compose.foundation.b3_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoroutineLauncher(val scope: CoroutineScope, val scrollState: b3_2, val distance: Float, val state: d1.q1_2) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ScrollToOffsetSuspend(scrollState, distance, state)
        }
    }
}
