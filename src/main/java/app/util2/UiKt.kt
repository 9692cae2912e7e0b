/*
 * UI helpers: dp conversion through KeyboardUtils, and toasts shown with the context from
 * AppContextHolder.
 */
package app.util2

import android.widget.Toast
import session.AppContextHolder
import app.core.KeyboardUtils

fun dpToPx(dp: Int): Int {
	return KeyboardUtils.convertDpToPixel(dp)
}

fun toast(message: String, length: Int = Toast.LENGTH_SHORT) {
	// Empty messages show nothing.
	if (message.isNotEmpty())
		Toast.makeText(AppContextHolder.getContext(), message, length).show()
}
