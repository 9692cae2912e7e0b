/*
 * Holds a single in-memory copy of the hotspot data for the object's lifetime, loading it on the
 * IO dispatcher through a keyed scrape request.
 */
package app.productlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.shop.productlist.model.ProductListHotspotData
import requests.ScrapeRequestFactory
import settings.apiKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object ProductListHotspotManager {
    private var cachedHotSpotData: ProductListHotspotData? = null

    // Returns the cached data when present, otherwise fetches it once and caches the result
    suspend fun fetchHotSpotData(): ProductListHotspotData? = withContext(Dispatchers.IO) {
        return@withContext cachedHotSpotData ?: run {
            val response = apiKey(
                ScrapeRequestFactory.init(ProductListHotspotData::class.java),
                "ProductListHotspot",
            ).sync()

            // Only a SyncResponse.Success is stored; any other result leaves the cache null, so
            // the next call sends the request again.
            cachedHotSpotData = (response as? SyncResponse.Success)?.response

            cachedHotSpotData
        }
    }
}
