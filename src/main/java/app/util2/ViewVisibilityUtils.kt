package app.util2

import android.view.View

/** Static-style access to the view visibility and size helpers. */
object ViewVisibilityUtils {

	@JvmStatic
	fun show(view: View) = view.show()

	@JvmStatic
	fun gone(view: View) = view.gone()

	@JvmStatic
	fun hide(view: View) = view.hide()

	@JvmStatic
	fun showIf(view: View, condition: () -> Boolean): View? = view.showIf(condition = condition)

	@JvmStatic
	fun setWidth(view: View, width: Int) = view.setWidth(width)
}
