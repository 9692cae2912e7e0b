package profile.ui

import androidx.compose.ui.focus.FocusManager

private class FocusClearer(
    private val focusManager: FocusManager,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be an a2.e_2, or the cast throws. After that, focus is always cleared.
        p1 as a2.e_2
        focusManager.clearFocus()
    }
}
