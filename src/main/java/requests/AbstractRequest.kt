/*
 * Builds an OkHttp request from the constructor fields, runs it, and turns the reply into a typed
 * SyncResponse. The flow is sync, then performRequest, then validateRequest, then
 * performNetworkRequest, then parseResponse, then parseBody. performNetworkRequest combines
 * createRequest with the okHttpClient getter, and sync moves all of this onto Dispatchers.IO.
 * Every step is open, so subclasses can change the cache headers, the client, the validation or
 * how the response is read while keeping the same flow.
 */
package requests

import app.logging.CompositeLogger
import app.network2.HttpErrorInfo
import app.network2.HttpErrorException
import app.network2.NetworkException
import app.network2.ParseException
import app.network3.HeaderListener
import app.network3.HttpClientHolder
import app.network3.HttpMethod
import com.fasterxml.jackson.core.JsonProcessingException
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject
import storage.JsonMapper
import java.io.IOException
import java.util.concurrent.TimeUnit.MILLISECONDS

abstract class AbstractRequest<ResponseType>(
  val method: HttpMethod,
  val url: String,
  val responseType: Class<ResponseType>,
  val requestBody: String?,
  private val contentType: String,
  private val timeoutMillis: Long,
  val headerListener: HeaderListener? = null,
  private val headers: Map<String, String>,
  val failedCallTrackingDisabled: Boolean
) {
  companion object {
    /**
     * A shared zero-length body, used for POST, PUT, DELETE and PATCH when requestBody is null.
     */
    private val EMPTY_REQUEST_BODY = ByteArray(0).toRequestBody()
  }

  open val okHttpClient: OkHttpClient
    get() {
      val defaultClient = HttpClientHolder.instance.okHttpClient
      // A positive timeout derives a client from the shared one and sets connect, read and write
      // timeouts alike. For example, 5000 gives each a 5 s limit. Zero or a negative value keeps
      // the shared client's timeouts. The getter builds a new client on every access.
      return if (timeoutMillis > 0) {
        defaultClient.newBuilder()
          .connectTimeout(timeoutMillis, MILLISECONDS)
          .readTimeout(timeoutMillis, MILLISECONDS)
          .writeTimeout(timeoutMillis, MILLISECONDS)
          .build()
      } else {
        defaultClient
      }
    }

  open fun createRequest(): Request = Request.Builder().let { builder ->
    builder.url(url).headers(headers.toHeaders()).let { headerBuilder ->
      if (!headers.containsKey("Cache-Control")) {
        // When the caller sets no Cache-Control, max-age 0 makes any cached copy count as stale.
        headerBuilder.cacheControl(CacheControl.Builder().maxAge(0, MILLISECONDS).build())
      } else {
        headerBuilder
      }
    }.let { headerBuilder ->
      val body = requestBody?.toRequestBody(contentType.toMediaTypeOrNull()) ?: EMPTY_REQUEST_BODY
      when (method) {
        HttpMethod.POST -> headerBuilder.post(body)
        HttpMethod.PUT -> headerBuilder.put(body)
        HttpMethod.DELETE -> headerBuilder.delete(body)
        HttpMethod.PATCH -> headerBuilder.patch(body)
        else -> headerBuilder.method(method.toString(), null)
      }
    }
  }.build()

  @Throws(IOException::class, NetworkException::class)
  open suspend fun performRequest(): SyncResponse.Success<ResponseType> {
    // Runs before any network call, so a failed check throws IllegalStateException, which sync
    // reports as a Failure.
    validateRequest()
    val response = performNetworkRequest()
    val parsedData = parseResponse(response)
    // Only the parsed value is kept. The raw body text in the pair's second slot is dropped here.
    return SyncResponse.Success(parsedData.first, response.headers.toMap(), response.code)
  }

  /**
   * Every exception except cancellation, HTTP or not, ends as a Failure; statusCode falls back to
   * -1 when the exception carries no HTTP info.
   */
  open suspend fun sync(): SyncResponse<ResponseType> = withContext(Dispatchers.IO) {
    try {
      performRequest()
    } catch (e: CancellationException) {
      // Cancellation is rethrown so the coroutine stays cancelled instead of returning a Failure.
      throw e
    } catch (e: Exception) {
      (e as? JsonProcessingException)?.clearLocation()
      if (!failedCallTrackingDisabled) CompositeLogger.instance.logException(e)
      SyncResponse.Failure(
        exception = e,
        headers = (e as? HttpErrorInfo)?.headers ?: emptyMap(),
        statusCode = (e as? HttpErrorInfo)?.statusCode ?: -1
      )
    }
  }

  open fun validateRequest() {
    check(url.isNotEmpty()) { "URL must not be empty" }
  }

  /**
   * execute() blocks the calling thread. The caller must close the returned Response, which
   * parseResponse does.
   */
  suspend fun performNetworkRequest(
    request: Request = createRequest(),
    client: OkHttpClient = okHttpClient
  ): Response = client.newCall(request).execute()

  open fun parseBody(body: String): ResponseType {
    // String returns the raw text, JSONObject parses with org.json, and any other type goes
    // through JsonMapper.
    return when (responseType) {
      String::class.java -> body as ResponseType
      JSONObject::class.java -> JSONObject(body) as ResponseType
      else -> JsonMapper.objectOrThrow(body, responseType)
    }
  }

  open fun parseResponse(response: Response): Pair<ResponseType, String> {
    try {
      // This is true for Unit and also for Any, since both can hold Unit. A successful reply then
      // skips reading the body. An unsuccessful one falls through to the HttpErrorException.
      if (responseType.isAssignableFrom(Unit::class.java) && response.isSuccessful) {
        return Unit as ResponseType to ""
      }

      // Reads the whole body into memory once. A response with no body throws NullPointerException
      // here.
      val body = response.body!!.string()

      if (!response.isSuccessful) {
        // Any non-2xx status throws, carrying the code, headers and body text.
        throw HttpErrorException(response.code, response.headers.toMap(), body)
      }

      return try {
        parseBody(body) to body
      } catch (e: Exception) {
        // Any parser error is wrapped with the status, headers and raw body for the caller.
        throw ParseException(e, response.code, headers = response.headers.toMap(), body = body)
      }
    } finally {
      // Closes the response on every path, including the early Unit return and thrown exceptions.
      response.closeQuietly()
    }
  }
}
