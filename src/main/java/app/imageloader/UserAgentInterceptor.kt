/*
 * Rewrites each outgoing OkHttp request so its User-Agent header is the value from
 * KeyboardUtils.getUserAgent(), replacing any existing one, then passes it down the chain.
 */
package app.imageloader

import app.core.KeyboardUtils
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import java.io.IOException
import okhttp3.Interceptor

/** An OkHttp Interceptor that adds the app's user agent header to all requests. */
@Instrumented
internal class UserAgentInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
    // The request is finished by the New Relic OkHttp3Instrumentation helper rather than
    // Builder.build().
    val request =
      OkHttp3Instrumentation.build(
        chain
          .request()
          .newBuilder()
          .header("User-Agent", KeyboardUtils.getUserAgent())
      )
    return chain.proceed(request)
  }
}
