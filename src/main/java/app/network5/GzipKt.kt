/*
 * Compresses a string's UTF-8 bytes into an in-memory gzip byte array.
 */
package app.network5

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

@Throws(
    IOException::class
)
fun String.gzipDeflate(): ByteArray {
    val baos = ByteArrayOutputStream()
    // use closes the writer, which finishes the gzip stream before baos is read.
    GZIPOutputStream(baos).bufferedWriter(
        Charsets.UTF_8
    ).use { outputStreamWriter ->
        outputStreamWriter.write(this)
    }
    return baos.toByteArray()
}
