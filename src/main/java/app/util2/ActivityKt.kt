/*
 * Activity helpers for hiding the keyboard and running actions through ActionProcessor.
 */
package app.util2

import android.app.Activity
import android.view.View
import app.bridge.ActionProcessor

fun Activity.hideKeyboard() {
	// Skipped while the activity is finishing.
	if (!isFinishing) {
		val containerView: View? = findViewById<View>(android.R.id.content)
		hideKeyboard(containerView)
	}
}

fun Activity.runAction(action: String?) {
	ActionProcessor.processAction(action, this)
}
