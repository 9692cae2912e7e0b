/*
 * Caches a response in a file instead of the HTTP cache. If the file at fileLocation passes
 * cacheValid for cacheTimeMillis, its text is parsed with parseBody and no call is made. Otherwise
 * the request goes to the network, is parsed by parseResponse, and the raw body text is written
 * back to the file.
 */
package requests

import logging.Logger as Log
import app.network3.FileStorage
import app.network3.HeaderListener
import app.network3.HttpMethod
import app.network4.cacheValid
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import java.io.File

class DiskCachedRequest<ResponseType>(
  method: HttpMethod,
  url: String,
  responseType: Class<ResponseType>,
  requestBody: String?,
  contentType: String,
  timeoutMillis: Long,
  headerListener: HeaderListener? = null,
  headers: Map<String, String>,
  failedCallTrackingDisabled: Boolean,
  private val cacheTimeMillis: Long,
  private val fileLocation: String
) : AbstractRequest<ResponseType>(
  method = method,
  url = url,
  responseType = responseType,
  requestBody = requestBody,
  contentType = contentType,
  timeoutMillis = timeoutMillis,
  headerListener = headerListener,
  headers = headers,
  failedCallTrackingDisabled = failedCallTrackingDisabled
) {
  private val file: File = File(fileLocation)

  override suspend fun performRequest(): SyncResponse.Success<ResponseType> {
    validateRequest()
    if (file.cacheValid(cacheTimeMillis)) {
      try {
        // A disk hit returns without network headers or a status code, and headerListener is not
        // called.
        return SyncResponse.Success(parseBody(file.readText()))
      } catch (e: Exception) {
        // An unreadable or unparseable file is only logged, and control falls through to the
        // network call.
        Log.e(e, "Failed to read cached file from disk, load from remote: fileLocation = [${fileLocation}]")
      }
    }
    val response = performNetworkRequest()
    val parsed = parseResponse(response).apply {
      // second holds the raw body text, which is empty for a Unit response type. Any failure to
      // save is ignored, so the parsed result is still returned.
      runCatching { FileStorage.saveToDisk(fileLocation, second) }
    }.first
    return SyncResponse.Success(parsed, response.headers.toMap(), response.code).apply {
      // Inside apply, headers refers to the response headers of the Success.
      headerListener?.processHeaders(headers)
    }
  }

  /**
   * Does not call the base check; it repeats the URL check itself.
   */
  override fun validateRequest() {
    check(url.isNotEmpty()) { "URL must not be empty" }
    check(fileLocation.isNotEmpty()) { "Must provide a file location" }
  }
}
