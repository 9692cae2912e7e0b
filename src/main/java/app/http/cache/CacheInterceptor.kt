/*
 * Implements CacheStore so that reads return the cached response untouched. Writes return the
 * network response, except after a 304 with a cached entry, where the cached response is copied
 * with both header sets combined.
 */
package app.http.cache

import app.network.CacheStore
import app.network.NetworkRequest
import app.network.NetworkResponse
import app.request.Options

class CacheInterceptor : CacheStore {

    override suspend fun read(
        cached: NetworkResponse?,
        request: NetworkRequest,
        options: Options
    ): CacheStore.ReadResult {
        return CacheStore.ReadResult(cached = cached)
    }

    override suspend fun write(
        cached: NetworkResponse?,
        networkRequest: NetworkRequest,
        networkResponse: NetworkResponse,
        options: Options
    ): CacheStore.WriteResult {

        // A 304 with no cached entry has no body to reuse, so it passes through like any other
        // status.
        if (networkResponse.code != 304 || cached == null) {
            return CacheStore.WriteResult(networkResponse)
        }

        // 304 Not Modified: merge the cached headers with the fresh ones and keep the cached body
        return CacheStore.WriteResult(
            output = cached.copy(
                headers = cached.headers + networkResponse.headers
            )
        )
    }
}
