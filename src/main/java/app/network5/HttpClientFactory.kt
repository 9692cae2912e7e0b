/*
 * Supplies an OkHttp builder with preset timeouts, left unbuilt so callers can add settings.
 */
package app.network5

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object HttpClientFactory {
    fun createOkHttpClientBuilder(): OkHttpClient.Builder {
        // Connecting may take up to 10 seconds; each write or read may take up to 15.
        return OkHttpClient.Builder()
            .connectTimeout(10.toLong(), TimeUnit.SECONDS)
            .writeTimeout(15.toLong(), TimeUnit.SECONDS)
            .readTimeout(15.toLong(), TimeUnit.SECONDS)
    }
}
