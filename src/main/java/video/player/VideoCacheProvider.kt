package video.player

import android.content.Context
import java.io.File
import k6.c_2
import l6.g_2
import m6.n_2
import m6.q_2
import n6.b_2
import okhttp3.OkHttpClient

/**
 * Holds one shared instance for every factory built here.
 */
object VideoCacheProvider {

    private var cache: q_2? = null

    fun buildOkHttpDataSourceFactory(context: Context): g_2.a_2 {
        // The second null check inside the lock stops two racing callers from each building an
        // instance.
        val cache = cache ?: synchronized(this) {
            // 200L * 1024 * 1024 = 209,715,200.
            cache ?: q_2(File(context.cacheDir, "video_cache"), n_2(200L * 1024 * 1024), c_2(context)).also {
                cache = it
            }
        }
        val upstreamFactory = b_2.a_2(OkHttpClient.Builder().build())
        return m6.c_2.a_2()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(2)
    }
}
