@file:JvmName("KeyboardKt")

package app.util2

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** View visibility, size, margin and keyboard helpers. */

fun View.show() {
	visibility = View.VISIBLE
}

fun View.gone() {
	visibility = View.GONE
}

fun View.hide() {
	visibility = View.INVISIBLE
}

/**
 * Shows the view when [condition] holds and returns it; otherwise sets [otherwise] (GONE by default)
 * and returns null.
 */
fun View.showIf(otherwise: Int = View.GONE, condition: () -> Boolean): View? {
	return if (condition()) {
		show()
		this
	} else {
		visibility = otherwise
		null
	}
}

/** Hides (INVISIBLE) the view when [condition] holds and returns it; otherwise shows it and returns null. */
fun View.hideIf(condition: () -> Boolean): View? {
	return if (condition()) {
		hide()
		this
	} else {
		show()
		null
	}
}

/** Removes (GONE) the view when [condition] holds and returns it; otherwise shows it and returns null. */
fun View.goneIf(condition: () -> Boolean): View? {
	return if (condition()) {
		gone()
		this
	} else {
		show()
		null
	}
}

/** Sets the margins of the view's MarginLayoutParams; a side that is not given keeps its margin. */
fun View.updateMargins(
	left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
	top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
	right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
	bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
	val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
	params.setMargins(left, top, right, bottom)
	layoutParams = params
}

fun View.setHeight(height: Int) {
	val params = layoutParams ?: return
	params.height = height
	layoutParams = params
}

fun View.setWidth(width: Int) {
	val params = layoutParams ?: return
	params.width = width
	layoutParams = params
}

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
	val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
	imm?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View?) {
	view?.hideKeyboard()
}

/** Hides the keyboard for [view], or for the activity's focused or content view when [view] is null. */
fun hideKeyboard(activity: Activity?, view: View? = null) {
	(view ?: activity?.currentFocus ?: activity?.findViewById(android.R.id.content))?.hideKeyboard()
}

fun Fragment.hideKeyboard() {
	(view ?: activity?.currentFocus)?.hideKeyboard()
}
