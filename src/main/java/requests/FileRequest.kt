/*
 * Downloads the response body straight into the file at fileLocation and returns that File as the
 * result.
 */
package requests

import app.network3.HeaderListener
import app.network3.HttpMethod
import okhttp3.Response
import okio.buffer
import okio.sink
import java.io.File

class FileRequest(
  method: HttpMethod,
  url: String,
  requestBody: String?,
  contentType: String,
  timeoutMillis: Long,
  headerListener: HeaderListener? = null,
  headers: Map<String, String>,
  failedCallTrackingDisabled: Boolean,
  private val fileLocation: String
) : AbstractRequest<File>(
  method = method,
  url = url,
  responseType = File::class.java,
  requestBody = requestBody,
  contentType = contentType,
  timeoutMillis = timeoutMillis,
  headerListener = headerListener,
  headers = headers,
  failedCallTrackingDisabled = failedCallTrackingDisabled
) {
  private val file = File(fileLocation)

  override fun parseResponse(response: Response): Pair<File, String> {
    try {
      // Streams the body through okio into the file, replacing any existing content, without
      // holding it in memory.
      file.sink().buffer().use { sink -> sink.writeAll(response.body!!.source()) }
    } finally {
      // Closed even if writing fails.
      response.close()
    }
    // No text is read from the response, so the raw-body slot is empty.
    return file to ""
  }

  override fun validateRequest() {
    super.validateRequest()
    check(fileLocation.isNotEmpty()) { "Must provide a location to save response to" }
  }
}
