package app.util2

import android.content.Context
import android.graphics.drawable.Drawable

/** Static-style access to the colour and drawable resource helpers. */
object ContextColors {

	@JvmStatic
	fun color(context: Context, colorResId: Int): Int = context.color(colorResId)

	@JvmStatic
	fun getColor(context: Context, colorResId: Int): Int = context.color(colorResId)

	@JvmStatic
	fun drawable(context: Context, drawableResId: Int): Drawable? = context.drawable(drawableResId)
}
