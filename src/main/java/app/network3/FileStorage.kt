/*
 * Checks file modification times and writes text files. ageCheck reports whether an existing file
 * was last modified at or after a given instant. saveToDisk writes a string as UTF-8 and replaces
 * any earlier content.
 */
package app.network3

import logging.Logger
import session.AppContextHolder
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.concurrent.TimeUnit

object FileStorage {

    fun ageCheck(location: String, ageSeconds: Long) : Boolean {
        val file = File(location)
        if (file.exists().not()) {
            return false
        }

        val lastModified = file.lastModified()
        // ageSeconds becomes milliseconds and is compared directly with the file's epoch-millis
        // timestamp, so it acts as an absolute cutoff; for example, 60 becomes 60000.
        val toCheckAgainst = TimeUnit.SECONDS.toMillis(ageSeconds)
        Logger.d(message = "$location - lastModified = [$lastModified], lastUpdated = [$toCheckAgainst]")
        return lastModified >= toCheckAgainst
    }

    @Throws(IOException::class)
    fun saveToDisk(location: String, content: String){
        if (location.isEmpty()) {
            return
        }

        // A path containing a separator is used as given, with missing parent directories created
        // first. A bare name is placed under the app's filesDir.
        val file = if (location.contains(File.separatorChar)) {
            File(location).apply {
                parentFile?.mkdirs()
            }
        } else {
            File(AppContextHolder.context.filesDir, location)
        }

        // FileOutputStream truncates an existing file. use closes the buffered writer and the
        // streams beneath it, even when write throws.
        val outputWriter = OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
        BufferedWriter(outputWriter, 8192).use { writer ->
            writer.write(content)
        }
    }
}
