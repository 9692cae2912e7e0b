package forms.composable

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

// Focuses the postcode field and brings up the soft keyboard.
internal suspend fun requestPostcodeFocus(
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
) {
    focusRequester.requestFocus()
    // Focus comes first; with no keyboard controller, only focus is requested.
    keyboardController?.show()
}
