/*
 * Caches product list page content process-wide with a time limit: getContent calls
 * fetchRemoteResponse, which queries the graph endpoint only after the last successful fetch has
 * expired, then returns the cached value.
 */
package app.productlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFApplication
import com.norralix.android.shop.productlist.model.ProductListPageContent
import com.norralix.android.shop.productlist.model.ProductListPageContentResponse
import app.graph.SFGraphRequestBuilder
import kotlinx.datetime.Clock
import settings.NNSettingsLong

internal object ProductListPageContentRepositoryImpl : ProductListPageContentRepository {

    private var cachedContent: ProductListPageContent? = null
    private var cachedTimestamp: Long? = null
    /**
     * Expiry window in milliseconds from a setting; for example, a fetch stamped 1000 with 60000
     * here is reused until 61000.
     */
    private val cacheDurationMillis: Long = NNSettingsLong(
        "SuperGraphProductListPageContentQueryCacheTime",
    )

    suspend fun fetchRemoteResponse(){
        val currentTime =  getCurrentEpochMillis()

        // Skip the network call while the cached content is still fresh
        if (cachedTimestamp != null && currentTime < cachedTimestamp!! + cacheDurationMillis) {
            return
        }

        val response = SFGraphRequestBuilder.init(ProductListPageContentResponse::class.java)
            .query("SuperGraphProductListPageContentQuery")
            .sync()

        if (response is SyncResponse.Success) {
            // Only a success resets the clock; a failure keeps the old content and retries on the
            // next call, while a success with no page caches null.
            cachedTimestamp = currentTime
            val data = response.response.data
            val page = data?.page
            cachedContent = page?.content
        }
    }

    override suspend fun getContent(): ProductListPageContent?{
        fetchRemoteResponse()
        return cachedContent
    }

    fun getCurrentEpochMillis(): Long {
        // Prefers the trusted time client when one is set.
        return SFApplication.trustedTimeClient?.computeCurrentUnixEpochMillis()
            ?: Clock.System.now()
                .toEpochMilliseconds()
    }
}
