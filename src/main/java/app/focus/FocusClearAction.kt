package app.focus

import androidx.compose.ui.focus.FocusManager
import kotlin.Unit

/** Callback that clears the current focus without forcing it; every kind behaves the same. */
class FocusClearAction(
    private val focusManager: FocusManager,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * p1 is never read, so any argument, including null, gives the same clearFocus() call.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                focusManager.clearFocus()
                return Unit
            }
            1 -> {
                focusManager.clearFocus()
                return Unit
            }
            else -> {
                focusManager.clearFocus()
                return Unit
            }
        }
    }
}
