/*
 * Java sees this file as HelpersKt. Its static methods let a caller pass the subject (a number,
 * view, context or lifecycle owner) as an argument to util2's extension helpers. It also adds a
 * drawable lookup by name, a view group's inflater and flow observing for any lifecycle owner.
 */
@file:JvmName("HelpersKt")

package app.util2

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

/** Call forms of the util2 helpers that take their subject as an argument, and extra overloads. */

fun orZero(value: Int?): Int = value.orZero()

fun orZero(value: Float?): Float = value.orZero()

fun orZero(value: Double?): Double = value.orZero()

fun orZero(value: Long?): Long = value.orZero()

fun orFalse(value: Boolean?): Boolean = value.orFalse()

fun orTrue(value: Boolean?): Boolean = value.orTrue()

fun <T> then(condition: Boolean, param: () -> T?): T? = condition.then(param)

/** Returns [value] when true, null when false. */
fun <T> Boolean.then(value: T): T? = if (this) value else null

fun color(context: Context, colorResId: Int): Int = context.color(colorResId)

fun Context.drawable(drawableResId: Int): Drawable? = ContextCompat.getDrawable(this, drawableResId)

/** Looks a drawable up by its resource name; null when no drawable has that name. */
fun Context.drawable(name: String): Drawable? {
	// The name is resolved at run time against this app's package. A name such as "ic_close" gives
	// the same id as R.drawable.ic_close would, and 0 means there is none.
	val id = resources.getIdentifier(name, "drawable", packageName)
	return if (id == 0) null else drawable(id)
}

/**
 * The function is renamed on the JVM because Context.drawable(Int) above already compiles to a
 * static drawable(Context, int).
 */
@JvmName("drawableOf")
fun drawable(context: Context?, drawableResId: Int): Drawable? = context?.drawable(drawableResId)

fun Int.dpToPx(): Int = dpToPx(this)

fun dpToPx(value: Float): Int = DisplayUtils.convertDpToPixel(value)

fun layoutInflater(group: ViewGroup): LayoutInflater = group.layoutInflater()

/**
 * The inflater is built from the group's own context, so inflated views take that context's theme.
 */
val ViewGroup.layoutInflater: LayoutInflater
	get() = LayoutInflater.from(context)

fun String.toast(length: Int = Toast.LENGTH_SHORT) = toast(this, length)

/**
 * These three do nothing for a null view; otherwise they set visibility through the View
 * extensions of KeyboardKt.
 */
fun show(view: View?) {
	view?.show()
}

fun gone(view: View?) {
	view?.gone()
}

fun hide(view: View?) {
	view?.hide()
}

fun showIf(view: View, otherwise: Int = View.GONE, condition: () -> Boolean): View? = view.showIf(otherwise, condition)

/**
 * Both setters do nothing when the view has no layout params yet.
 */
fun setHeight(view: View, height: Int) = view.setHeight(height)

fun setWidth(view: View, width: Int) = view.setWidth(width)

/** Same as the AppCompatActivity form, for any lifecycle owner (fragments too). */
fun <T> LifecycleOwner.observeFlow(flow: Flow<T>, observe: (T) -> Unit) {
	// For a fragment, this passes the fragment's own lifecycle and scope, not those of its view.
	observeFlowWithLifecycle(lifecycle, lifecycleScope, flow, observe)
}

/**
 * The function is renamed for the same JVM clash as drawableOf, since LifecycleOwner.observeFlow
 * compiles to a static observeFlow(LifecycleOwner, Flow, Function1).
 */
@JvmName("observeFlowOf")
fun <T> observeFlow(owner: LifecycleOwner, flow: Flow<T>, observe: (T) -> Unit) = owner.observeFlow(flow, observe)

/**
 * A null sequence reaches the String? form as null; otherwise its text is encoded.
 */
fun CharSequence?.jsonEncode(): String = this?.toString().jsonEncode()

fun toSHA256(value: String?): String = value.toSHA256()
