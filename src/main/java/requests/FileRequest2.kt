/*
 * Serves a request from the file at fileLocation when FileStorage.ageCheck passes for that
 * location and timestamp, and otherwise fetches from url over the network. A network result is
 * parsed, written back to the same file, and the file's modification time is set from timestamp,
 * which is read as seconds. A failed disk read or parse falls through to the network, but with an
 * empty url that fallback throws instead. Only network results carry headers and a status code.
 */
package requests

import logging.Logger as AppLogger
import app.network3.FileStorage
import app.network3.HeaderListener
import app.network3.HttpMethod
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.io.use

internal class FileRequest2<ResponseType>(
    method: HttpMethod,
    url: String,
    responseType: Class<ResponseType>,
    body: String?,
    contentType: String,
    timeoutMillis: Long,
    headerListener: HeaderListener?,
    headers: Map<String, String>,
    failedCallTrackingDisabled: Boolean,
    private val fileLocation: String,
    private val timestamp: Long,
) : AbstractRequest<ResponseType>(
    method,
    url,
    responseType,
    body,
    contentType,
    timeoutMillis,
    headerListener,
    headers,
    failedCallTrackingDisabled
) {
    private val file = File(fileLocation)
    /**
     * Does not call super.validateRequest, so only the location is checked here.
     */
    override fun validateRequest() {
        if (fileLocation.isEmpty()) {
            throw IllegalStateException("Location required to save response")
        }
    }

    override suspend fun performRequest(): SyncResponse.Success<ResponseType> {
        validateRequest()
        if (FileStorage.ageCheck(fileLocation, timestamp)) {
            try {
                // Any exception from reading or from parseBody is caught below, so a corrupt
                // cached file leads to a network fetch rather than a failure.
                val text = file.inputStream().bufferedReader().use { it.readText() }
                return SyncResponse.Success(parseBody(text))
            } catch (e: Exception) {
                AppLogger.e(e, "Failed to read managed file, attempt to load from remote instead, location = [$fileLocation]")
            }
        }
        if (url.isEmpty()) {
            throw RequestException("Failed loading from disk with no backup location, $fileLocation")
        }
        val httpResponse = performNetworkRequest()
        // The parsed string, not the raw body, is what gets cached on disk.
        val (parsedResponse, parsedResponseString) = parseResponse(httpResponse)
        // Failures while saving or stamping the file are swallowed, so the network result is still
        // returned.
        kotlin.runCatching {
            FileStorage.saveToDisk(fileLocation, parsedResponseString)
            // Example: a timestamp of 90 becomes 90000 ms.
            file.setLastModified(TimeUnit.SECONDS.toMillis(timestamp))
        }
        val headerMap = httpResponse.headers.toMap()
        // The header listener is only read here; no callback is made.
        headerListener
        return SyncResponse.Success(parsedResponse, headerMap, httpResponse.code)
    }
}
