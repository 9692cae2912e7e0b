package app.compose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

/** Applies a common "clickStateModifier" Modifier function. Reports to the callback whether each pointer event is a press. */
@Composable
fun Modifier.clickStateModifier(clickStateCallback: (isPressed: Boolean) -> Unit) =
    this.then(
        Modifier.pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    // Runs for every pointer event, not only changes, so moves and releases pass
                    // false and the callback may get repeated values.
                    clickStateCallback(event.type == PointerEventType.Press)
                }
            }
        }
    )
