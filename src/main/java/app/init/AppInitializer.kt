/*
 * Offers an init entry point taking a Context; its body is empty, so calling it does nothing.
 */
package app.init

import android.content.Context

object AppInitializer {
    fun init(context: Context) {}
}
