/*
 * Lazily builds one shared Coil ImageLoader and caches it with double-checked locking. If the
 * application object implements ImageLoaderProvider, that provider can supply the builder, an
 * OkHttp client and extra components. Otherwise library defaults are used. Debuggable apps also
 * get a debug logger.
 */
package app.imageloader

import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE

import app.util2.doIf
import coil3.ImageLoader
import coil3.ComponentRegistry
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.util.DebugLogger
import okhttp3.OkHttpClient

object ImageLoaderHolder {
    /**
     * Volatile lets the unlocked read see a fully built loader that another thread published.
     */
    @Volatile
    private var imageLoader: ImageLoader? = null

    fun imageLoader(context: Context): ImageLoader {
        val imageLoader = imageLoader

        // The fast path returns the cached loader without taking the lock.
        if (imageLoader == null) {
            synchronized(this) {
                // Re-read under the lock, because another thread may have built the loader since
                // the first check.
                val synchronizedImageLoader = this.imageLoader

                if (synchronizedImageLoader == null) {
                    val application = context.applicationContext
                    // The provider is looked up on the application context, so any Context passed
                    // in finds the same provider.
                    val imageLoaderProvider = application as? ImageLoaderProvider
                    val builder = imageLoaderProvider?.newImageLoaderBuilder() ?: ImageLoader.Builder(context)
                    val isDebuggable = (context.applicationInfo.flags and FLAG_DEBUGGABLE) != 0
                    val componentsBuilder = ComponentRegistry.Builder()
                    componentsBuilder.add(
                        // Network images go through OkHttp, with the provider's client when it
                        // gives one, and always with the app's user agent.
                        OkHttpNetworkFetcherFactory(callFactory = {
                            (imageLoaderProvider?.newImageLoaderOkHttpClient()?.newBuilder() ?: OkHttpClient.Builder())
                                .addInterceptor(UserAgentInterceptor())
                                .build()
                        }),
                        Uri::class,
                    )
                    componentsBuilder.add(ManagedImageInterceptor())

                    // Provider components are added after the built-in fetcher and interceptor.
                    imageLoaderProvider?.registerImageLoaderComponents(componentsBuilder)

                    return builder
                        .components(componentsBuilder.build())
                        .doIf(isDebuggable) { it.logger(DebugLogger()) }
                        .build()
                        .also {
                            // Storing the loader before returning makes later calls reuse it.
                            this.imageLoader = it
                        }
                }
                // Reached only when another thread built the loader first.
                return synchronizedImageLoader
            }
        }
        return imageLoader
    }

}
