/*
 * Checks a file's age against maxAgeMillis; a missing file always counts as expired.
 */
package app.network4

import java.io.File

fun File.cacheExpired(maxAgeMillis: Long): Boolean {
    return !exists() || lastModified() + maxAgeMillis < System.currentTimeMillis()
}

fun File.cacheValid(maxAgeMillis: Long): Boolean {
    return !cacheExpired(maxAgeMillis)
}
