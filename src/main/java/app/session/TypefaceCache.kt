/*
 * Loads typefaces from the app's assets by file name and keeps each in an in-memory map, so later
 * calls with that name reuse it.
 */
package app.session

import android.content.Context
import android.graphics.Typeface
import java.util.HashMap

/**
 * Cache of Typefaces in memory to avoid recreating
 */
object TypefaceCache {
    private val cache = HashMap<String, Typeface?>()

    fun get(name: String, context: Context): Typeface? {
        var typeface = cache[name]
        // Failed loads are not stored, so each later call for that name retries the asset and
        // returns null again.
        if (typeface == null) {
            try {
                val assets = context.assets
                typeface = Typeface.createFromAsset(assets, name)
                cache[name] = typeface
            } catch (e: Exception) {
                // just return null
            }
        }
        return typeface
    }
}
