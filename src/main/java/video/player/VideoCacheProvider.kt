/*
 * Supplies a Media3 data source factory that fetches video over OkHttp through a single disk cache
 * shared by every factory it builds.
 */
package video.player

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import java.io.File
import okhttp3.OkHttpClient

object VideoCacheProvider {

    private var cache: SimpleCache? = null

    fun buildOkHttpDataSourceFactory(context: Context): DataSource.Factory {
        // Lazy creation with a second check inside synchronized keeps two threads from both
        // opening a SimpleCache on the same directory.
        val cache = cache ?: synchronized(this) {
            // The cache is capped at 200 × 1024 × 1024 = 209,715,200 bytes, and least recently
            // used entries are evicted first.
            cache ?: SimpleCache(File(context.cacheDir, "video_cache"), LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024), StandaloneDatabaseProvider(context)).also {
                cache = it
            }
        }
        val upstreamFactory = OkHttpDataSource.Factory(OkHttpClient.Builder().build())
        // After a cache error, reads bypass the cache and go to the OkHttp upstream.
        return CacheDataSource.Factory()
            .setCache(cache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
