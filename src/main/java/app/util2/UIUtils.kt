package app.util2

import android.app.Activity
import android.view.View

/** Static-style access to the keyboard helper. */
object UIUtils {

	@JvmStatic
	fun hideKeyboard(activity: Activity?, view: View?) = app.util2.hideKeyboard(activity, view)
}
