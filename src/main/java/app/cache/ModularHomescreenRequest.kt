/*
 * Serves typed HTTP responses for homescreen modules, reading from CacheStore first and going to
 * the network when the cache has nothing usable. A request is built through the nested builder,
 * which copies the shared request settings plus a cache time and an optional module definition.
 * The url, request body and module together key every cache lookup, write and clear.
 * performRequest checks the fresh cache, then the network, then an expired entry, and rethrows the
 * network error only if all of these fail.
 */
package app.cache

import app.network3.HeaderListener
import app.network3.HttpMethod
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import logging.Logger
import requests.AbstractRequest
import requests.RequestBuilder
import java.io.FileNotFoundException

class ModularHomescreenRequest<ResponseType>(
    method: HttpMethod,
    url: String,
    responseType: Class<ResponseType>,
    postString: String?,
    contentType: String,
    timeout: Long,
    headerListener: HeaderListener?,
    headers: Map<String, String>,
    failedCallTrackingDisabled: Boolean,
    private val cacheTime: Long,
    private val homescreenModule: HomescreenModuleDefinition?
) : AbstractRequest<ResponseType>(
    method,
    url,
    responseType,
    postString,
    contentType,
    timeout,
    headerListener,
    headers,
    failedCallTrackingDisabled
) {
    /**
     * Cache hits return only the model, with no headers or status code; network results carry
     * both.
     */
    @Throws(FileNotFoundException::class)
    override suspend fun performRequest(): SyncResponse.Success<ResponseType> {
        // Only logs a warning when no module was given, so a null module never stops the request.
        validateRequest()
        
        // The cacheTime check decides whether an entry counts as fresh; a fresh entry skips the
        // network entirely.
        if (CacheStore.isFileCached(
                url,
                requestBody,
                homescreenModule,
                cacheTime
            )
        ) {
            val cachedResponse = CacheStore.getCachedData(
                url,
                requestBody,
                homescreenModule,
                responseType
            )
            if (cachedResponse != null) {
                return SyncResponse.Success(cachedResponse)
            }
            // A fresh entry that cannot be read back is removed so later calls do not keep hitting
            // it.
            CacheStore.clearCache(url, requestBody, homescreenModule)
        }

        try {
            val response = performNetworkRequest()
            // parseResponse yields both the typed model to return and the raw data to store in the
            // cache.
            val (model, data) = parseResponse(response)

            // Any Throwable from the cache write is swallowed, so a failed write still returns the
            // parsed model.
            try {
                CacheStore.cacheData(
                    url,
                    requestBody,
                    homescreenModule,
                    data
                )
            } catch (e: Throwable) {
            }

            return SyncResponse.Success(
                model, response.headers.toMap(), response.code
            )
        } catch (ex: Exception) {
            // Fall back to a stale cache entry when the network call fails
            if (CacheStore.isCacheExpired(
                    url,
                    requestBody,
                    homescreenModule,
                    cacheTime
                )
            ) {
                // Reached only after a network exception, when the entry is older than cacheTime.
                val cachedResponse = CacheStore.getCachedData(
                    url,
                    requestBody,
                    homescreenModule,
                    responseType
                )
                if (cachedResponse != null) {
                    return SyncResponse.Success(cachedResponse)
                }
                // An expired entry that cannot be read back is cleared before the original network
                // exception is rethrown.
                CacheStore.clearCache(url, requestBody, homescreenModule)
            }
            throw ex
        }
    }

    override fun validateRequest() {
        if (homescreenModule == null) {
            Logger.w(null, "No module given to ModularHomescreenRequest, if this isn't the layout call, consider passing in module data to improve caching")
        }
    }

    class ModularHomescreenRequestBuilder<ResponseType>(responseType: Class<ResponseType>) :
        RequestBuilder<ResponseType, ModularHomescreenRequestBuilder<ResponseType>>(responseType) {

        private var homescreenModule: HomescreenModuleDefinition? = null

        /**
         * Always passes a null header listener, whatever the builder holds; the other settings
         * come from the base builder.
         */
        override suspend fun createRequest(): AbstractRequest<ResponseType> {
            val content = prepareContent()
            return ModularHomescreenRequest(
                method = method,
                url = content.url,
                responseType = responseType,
                postString = content.postString,
                contentType = contentType,
                timeout = timeout,
                headerListener = null,
                headers = headers,
                failedCallTrackingDisabled = failedCallTrackingDisabled,
                cacheTime = cacheTime,
                homescreenModule = homescreenModule
            )
        }

        /**
         * Returns the same builder through apply so the call can be chained.
         */
        fun homescreenModule(homescreenModule: HomescreenModuleDefinition?): ModularHomescreenRequestBuilder<ResponseType> =
            apply { this.homescreenModule = homescreenModule }
    }

    companion object {
        /**
         * Entry point for callers: init(type) followed by builder calls and createRequest.
         */
        fun <ResponseType> init(responseType: Class<ResponseType>): ModularHomescreenRequestBuilder<ResponseType> =
            ModularHomescreenRequestBuilder(responseType)
    }
}
