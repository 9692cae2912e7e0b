package profile.ui

import androidx.compose.ui.focus.FocusManager

private class FocusClearer(
    private val focusManager: FocusManager,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be an androidx.compose.ui.geometry.Offset, or the cast throws. After that, focus is always cleared.
        p1 as androidx.compose.ui.geometry.Offset
        focusManager.clearFocus()
    }
}
