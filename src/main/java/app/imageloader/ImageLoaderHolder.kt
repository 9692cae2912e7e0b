package app.imageloader

import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE

import app.util2.doIf

object ImageLoaderHolder {
    private var imageLoader: oa.i_2? = null

    fun imageLoader(context: Context): oa.i_2 {
        // Read the field once so the null check and the return see the same value.
        val imageLoader = imageLoader

        if (imageLoader == null) {
            synchronized(this) {
                // Re-check under the lock: another thread may have built the loader while this one
                // waited.
                val synchronizedImageLoader = this.imageLoader

                if (synchronizedImageLoader == null) {
                    val application = context.applicationContext
                    val imageLoaderProvider = application as? ImageLoaderProvider
                    val builder = imageLoaderProvider?.newImageLoaderBuilder() ?: oa.i_2.a_2(context)
                    // Logging is attached only for debuggable builds.
                    val isDebuggable = (context.applicationInfo.flags and FLAG_DEBUGGABLE) != 0
                    val componentsBuilder = oa.b_2.a_2()
                    componentsBuilder.add(
                        eb.a_2.factory(ab.k_2(imageLoaderProvider, 19), `as`.x_2(11)),
                        oa.w_2::class,
                    )
                    componentsBuilder.add(ManagedImageInterceptor())

                    // Provider components are added after the built-in ones.
                    imageLoaderProvider?.registerImageLoaderComponents(componentsBuilder)

                    return builder
                        .components(componentsBuilder.build())
                        .doIf(isDebuggable) { logger(nb.f_2()) }
                        .build()
                        .also {
                            // Assigned inside the lock, so the loader is built at most once.
                            this.imageLoader = it
                        }
                }
                return synchronizedImageLoader
            }
        }
        return imageLoader
    }

}
