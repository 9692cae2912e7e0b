/*
 * Waits delayMillis, then writes progress as a float into the shared state, so several instances
 * can stage progress-bar updates.
 */
package rewards.composable

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.delay

class RewardsStatusProgressBarDelay(
    val delayMillis: Long,
    val progress: Int,
    private val progressState: MutableFloatState
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        progressState.floatValue = progress.toFloat()
    }
}
