/*
 * Lets the OkHttp HTTP cache serve GET responses up to cacheTimeMillis old. The request asks for
 * that max-age, and a network interceptor rewrites each fresh response's Cache-Control so the
 * cache will store it. Any Failure asks the shared client holder to clear the url from its cache.
 */
package requests

import app.network3.HeaderListener
import app.network3.HttpClientHolder
import app.network3.HttpMethod
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit.MILLISECONDS

internal class CachedRequest<ResponseType>(
  method: HttpMethod,
  url: String,
  responseType: Class<ResponseType>,
  requestBody: String?,
  contentType: String,
  timeoutMillis: Long,
  headerListener: HeaderListener? = null,
  headers: Map<String, String>,
  failedCallTrackingDisabled: Boolean,
  val cacheTimeMillis: Long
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
  /**
   * Replaces the base request's max-age 0, or the caller's Cache-Control, with cacheTimeMillis.
   * For example, 60000 ms becomes max-age=60.
   */
  override fun createRequest(): Request {
    return super
      .createRequest()
      .newBuilder()
      .cacheControl(CacheControl.Builder().maxAge(cacheTimeMillis.toInt(), MILLISECONDS).build())
      .build()
  }

  /**
   * A network interceptor only sees responses that come from the server, so the server's own
   * Cache-Control is overridden before the cache stores them.
   */
  override val okHttpClient: OkHttpClient
    get() = super.okHttpClient.newBuilder().addNetworkInterceptor { chain ->
      chain.proceed(chain.request()).newBuilder()
        .header(
          "Cache-Control",
          "public, ${CacheControl.Builder().maxAge(cacheTimeMillis.toInt(), MILLISECONDS).build()}"
        )
        .build()
    }.build()

  override suspend fun sync(): SyncResponse<ResponseType> = super.sync().also {
    if (it is SyncResponse.Failure) {
      HttpClientHolder.instance.clearFromCache(url)
    }
  }

  override fun validateRequest() {
    super.validateRequest()
    // A non-GET method fails this check, which sync turns into a Failure and a cache clear.
    check(method == HttpMethod.GET) { "Cannot cache non-GET calls" }
  }
}
