package app.build

import android.content.Context
import java.util.Properties

/**
 * Properties of the build (for example "appSHA" and "buildtime"), read from the asset
 * [FILE_NAME]. A missing asset or key reads as an empty string.
 */
class BuildInfo(context: Context) {

    private val properties = Properties().apply {
        runCatching { context.assets.open(FILE_NAME).use { load(it) } }
    }

    operator fun get(key: String): String = properties.getProperty(key, "")

    companion object {
        const val FILE_NAME = "build.properties"
    }
}
