/*
 * Every conversion here, under both names and for both number types, ends in
 * KeyboardUtils.convertDpToPixel, so dpToPx and convertDpToPixel give the same pixels.
 */
package app.util2

import android.app.Activity
import android.view.View
import app.core.KeyboardUtils

/** Static-style access to the dp conversion and keyboard helpers. */
object DisplayUtils {

	@JvmStatic
	fun convertDpToPixel(dp: Int): Int = KeyboardUtils.convertDpToPixel(dp)

	@JvmStatic
	fun convertDpToPixel(dp: Float): Int = KeyboardUtils.convertDpToPixel(dp)

	@JvmStatic
	fun dpToPx(dp: Int): Int = KeyboardUtils.convertDpToPixel(dp)

	@JvmStatic
	fun dpToPx(dp: Float): Int = KeyboardUtils.convertDpToPixel(dp)

	/**
	 * The call is written fully qualified because an unqualified hideKeyboard(activity, view) here
	 * would resolve to this member and call itself.
	 */
	@JvmStatic
	fun hideKeyboard(activity: Activity?, view: View?) = app.util2.hideKeyboard(activity, view)
}
