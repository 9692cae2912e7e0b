package storage

import android.content.Context
import session.AppContextHolder
import java.io.File
import java.io.IOException

/**
 * Text files of the app: files under filesDir/<directory>/ (for example json_cache/settings.json)
 * and files bundled under assets/<directory>/.
 */
class DiskManager(private val context: Context) {

    /** Throws when the file is missing or unreadable. */
    @Throws(IOException::class)
    fun readStringFromInternalDirectory(directory: String, fileName: String): String =
        File(File(context.filesDir, directory), fileName).readText(Charsets.UTF_8)

    /** Creates the directory when needed and replaces any earlier content. */
    @Throws(IOException::class)
    fun saveStringToInternalDirectory(directory: String, fileName: String, content: String?) {
        val dir = File(context.filesDir, directory)
        dir.mkdirs()
        File(dir, fileName).writeText(content ?: "", Charsets.UTF_8)
    }

    /** Throws when the asset is missing. */
    @Throws(IOException::class)
    fun getStringFromAssets(directory: String, fileName: String): String =
        context.assets.open("$directory/$fileName").bufferedReader(Charsets.UTF_8).use { it.readText() }
}

object DiskManagerAccess {
    /** A manager on the application context. */
    @JvmStatic
    fun getDiskManager(): DiskManager = DiskManager(AppContextHolder.getContext())
}
