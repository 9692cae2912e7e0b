/*
 * Declares an image-request extra that carries CSS text, null by default.
 */
package svg

import coil3.Extras
import coil3.getExtra
import coil3.request.Options

val CssKey: Extras.Key<String?> = Extras.Key(null)

fun Options.getCss(): String? = getExtra(CssKey)
