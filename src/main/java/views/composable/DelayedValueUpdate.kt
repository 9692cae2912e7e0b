package views.composable

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Waits 500 ms, then stores text if condition holds, otherwise clears the state.
suspend fun DelayedValueUpdate(
    condition: Boolean,
    text: String,
    state: MutableState<String>
) {
    // If the calling coroutine is cancelled during this wait, state is left unchanged.
    delay(500L)
    state.value = if (condition) {
        text
    } else {
        ""
    }
}
