@file:JvmName("ColourKt")

package app.util2

import android.graphics.Color
import app.core.KeyboardUtils

/**
 * Parses this "#RRGGBB" / "#AARRGGBB" text (or a colour name) as a colour int; null, blank or bad
 * text gives [default].
 */
fun String?.parseColour(default: Int = Color.BLACK): Int = KeyboardUtils.parseColour(this, default)
