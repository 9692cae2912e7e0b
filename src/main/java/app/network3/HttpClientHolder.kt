/*
 * Holds one shared OkHttpClient with 30-second timeouts, a WebView-backed cookie jar, a 50 MiB
 * disk cache under cacheDir, and the project's SSL and debug setup. addAuthenticator replaces the
 * client with a rebuilt copy, so references taken before that call keep the old client.
 * clearFromCache and resetCookies act on the HTTP cache and the WebView cookie store.
 */
package app.network3

import android.webkit.CookieManager
import app.network4.debugInterceptors
import app.network4.setupSslPolicy
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import session.AppContextHolder
import storage.WebViewCookieJar
import java.io.File
import java.util.concurrent.TimeUnit

object HttpClientHolder {
    /** The holder itself, for callers that write HttpClientHolder.instance. */
    val instance: HttpClientHolder
        get() = this


    var okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30000L, TimeUnit.MILLISECONDS)
        .readTimeout(30000L, TimeUnit.MILLISECONDS)
        .writeTimeout(30000L, TimeUnit.MILLISECONDS)
        .cookieJar(WebViewCookieJar())
        .cache(Cache(File(AppContextHolder.context.cacheDir, "okhttp3"), (50 * 1024 * 1024).toLong()))
        .setupSslPolicy()
        .debugInterceptors()
        .build()
        private set

    fun addAuthenticator(authenticator: Authenticator){
        // newBuilder keeps the existing settings, connection pool and cache. A second call
        // overrides the authenticator set by the first.
        okHttpClient = okHttpClient
            .newBuilder()
            .authenticator(authenticator)
            .build()
    }

    fun clearFromCache(url: String){
        try {
            val iterator = okHttpClient.cache?.urls()
            // Parsing through HttpUrl normalizes the string to the form the cache keys use. An
            // unparseable url throws and is swallowed by the catch below.
            val request = url.toHttpUrl().toString()
            iterator?.apply {
                while (hasNext()){
                    if(next() == request){
                        remove()
                    }
                }
            }
        } catch (_: Throwable){
            // removing a cached entry is best-effort
        }
    }

    fun resetCookies(){
        // The null callback means no completion notice is delivered. flush then persists the
        // cleared cookie store.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }
}
