/*
 * Keeps authentication state for graph requests: syncs the logged-in jwt cookie and a guest cookie
 * string into AppPreferences, fetches and caches an auth token, and caches two query results.
 * getAuthenticationToken shares one in-flight Deferred per attempt number under a lock on
 * deferredAuthRequests, so concurrent callers await the same request. The cached token is reused
 * until it comes within authLeadTimeMillis of its expiry. A failed or empty token reply leads to
 * handleRetries, which asks again with attempt + 1 until maxRetries is reached, then yields null.
 */
package app.graph

import app.core.AppPreferences
import app.network3.HttpClientHolder
import settings.NNSettings
import app.util2.orZero
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.SFRequest
import com.norralix.android.networking.model.SuperGraphAuthResponse
import com.norralix.android.shop.productlist.model.ProductListPageExceptionsData
import com.norralix.android.shop.productlist.model.ProductListPageExceptionsDetails
import com.norralix.android.shop.productlist.model.SortByData
import com.norralix.android.shop.productlist.model.SortByNode
import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.logging.CompositeLogger
import java.util.concurrent.TimeUnit

object SuperGraphManager {

    /**
     * Read and written only while holding the lock on deferredAuthRequests.
     */
    private var cachedAuthToken: String? = null
    /**
     * Keyed by attempt number; a null value means no request is in flight for that attempt.
     */
    private val deferredAuthRequests = LinkedHashMap<Int, Deferred<String?>?>()
    /**
     * Epoch millis; a null value counts as zero through orZero, so the token is then never reused.
     */
    private var authTokenExpiry: Long? = null
    /**
     * Default is two minutes: with the expiry at now + 90 s, 120000 + now exceeds now + 90000, so
     * a new token is fetched.
     */
    private val authLeadTimeMillis = NNSettings.NNSettingsLong("SuperGraphAuthenticationLead", 2 * 1000L * 60L)

    private var sortByCache: List<SortByNode>? = null
    private var pageExceptionsCache: List<ProductListPageExceptionsDetails>? = null

    val jwt: String
        get() = AppPreferences.getString("superGraphLoggedInAuth")

    val guestAuth: String
        get() = AppPreferences.getString("superGraphGuestAuth")

    /**
     * With the default of 2, attempts 0, 1 and 2 run, which is up to three calls.
     */
    private val maxRetries = NNSettings.NNSettingsInt("NumberOfRetriesForSuperGraphAuth", 2)

    fun checkForAuth(isSignUp: Boolean) {
        val cookies = HttpClientHolder.okHttpClient.cookieJar.loadForRequest(
            NNSettings.NNSettingsUrl("APIUserLoggedInStatusURL").toHttpUrl())
        val jwtCookie = cookies.find { it.name == "jwt" }

        if (jwtCookie != null) {
            // Only writes when the cookie value differs from the stored one.
            if (jwt != jwtCookie.value) AppPreferences.putString("superGraphLoggedInAuth", jwtCookie.value)
        } else {
            if (jwt.isNotEmpty()) AppPreferences.putString("superGraphLoggedInAuth", "")
        }

        if (isSignUp) {
            AppPreferences.putString("superGraphGuestUserId", AppPreferences.getString("WCSUserID"))
            // Cookies are stored as "name=value; name=value".
            AppPreferences.putString("superGraphGuestAuth", cookies.joinToString("; ") { "${it.name}=${it.value}" })
        } else {
            if (guestAuth.isNotEmpty()) {
                // The guest wishlist is merged once, and both guest keys are then cleared so the
                // next call skips this branch.
                WishlistManager.mergeGuestWishlist(
                    AppPreferences.getString("superGraphGuestUserId"))
                AppPreferences.putString("superGraphGuestUserId", "")
                AppPreferences.putString("superGraphGuestAuth", "")
            }
        }
    }

    fun clearAuth() {
        // The guest keys and cachedAuthToken stay as they are.
        AppPreferences.putString("superGraphLoggedInAuth", "")
    }

    suspend fun getAuthenticationToken(forceTokenRefresh: Boolean = false, attempt: Int = 0): String? {
        return withContext(Dispatchers.IO) {
            // The lookup, the cache check and the start of a request share one lock, so two
            // callers with the same attempt cannot both start a request.
            val deferred = synchronized(deferredAuthRequests) {
                deferredAuthRequests[attempt] ?: run {
                    // Reused only if it is not blank, no refresh is forced and now + lead <=
                    // expiry.
                    cachedAuthToken?.let { cachedToken ->
                        if (cachedToken.isNotBlank() && !forceTokenRefresh &&
                            authLeadTimeMillis + System.currentTimeMillis() <= authTokenExpiry.orZero()) {
                            return@withContext cachedToken
                        }
                    }

                    // Runs on IO in the withContext scope; retries call back with the next attempt
                    // key, so a retry never waits on its own Deferred.
                    async {
                        val authTokenCall = SFRequest(SuperGraphAuthResponse::class.java)
                            .apiKey("SuperGraphAuthentication")
                            .sync()

                        when (authTokenCall) {
                            is SyncResponse.Success -> {
                                // A null response or an empty authToken is handled like a failure
                                // and goes to handleRetries.
                                authTokenCall.response?.takeIf { it.authToken.isNotEmpty() }?.let { response ->
                                    synchronized(deferredAuthRequests) {
                                        // For example, expirationInSeconds = 3600 sets the expiry
                                        // to now + 3,600,000 ms.
                                        authTokenExpiry = System.currentTimeMillis() +
                                            TimeUnit.SECONDS.toMillis(response.expirationInSeconds)
                                        response.authToken.also {
                                            cachedAuthToken = it
                                        }
                                    }
                                } ?: handleRetries(forceTokenRefresh, attempt)
                            }
                            is SyncResponse.Failure -> {
                                // The failure is logged with the message and device id before the
                                // retry.
                                CompositeLogger.logEvent("GraphQL authentication call failed", mapOf(
                                    "message" to (authTokenCall.exception.message ?: ""),
                                    "deviceId" to Morelytics.getDeviceId()
                                ))

                                handleRetries(forceTokenRefresh, attempt)
                            }
                        }
                    }.also { deferredAuthRequests[attempt] = it }
                }
            }

            return@withContext deferred.await().also {
                synchronized(deferredAuthRequests) {
                    // The entry is cleared only if it still holds this Deferred, so a newer
                    // request for the same attempt is kept.
                    if (deferredAuthRequests[attempt] === deferred) deferredAuthRequests[attempt] = null
                }
            }
        }
    }

    /* Requests a new token for the next attempt until the retry limit is reached */
    private suspend fun handleRetries(forceTokenRefresh: Boolean, attempt: Int): String? {
        return withContext(Dispatchers.IO) {
            // Once attempt >= maxRetries this returns null instead of asking again.
            if (attempt >= maxRetries) null else getAuthenticationToken(forceTokenRefresh, attempt + 1)
        }
    }

    fun getPageExceptionsResponse(callback: (List<ProductListPageExceptionsDetails>) -> Unit) {
        val cachedPageExceptions = pageExceptionsCache
        // After the first reply the cached list is reused, even if it is empty; errors are not
        // cached, so a later call queries again.
        if (cachedPageExceptions != null) callback(cachedPageExceptions)
        else SFGraphRequestBuilder.init(ProductListPageExceptionsData::class.java)
            .query("SuperGraphProductListPageExceptionsQuery")
            .listener {
                val pageExceptions = it.data?.page?.content?.pagesDetails ?: emptyList()
                pageExceptionsCache = pageExceptions
                callback(pageExceptions)
            }.errorListener {
                callback(emptyList())
            }.go()
    }

    fun getSortByList(callback: (List<SortByNode>) -> Unit) {
        // let(callback) returns Unit, which is non-null, so the query runs only when the cache is
        // null.
        sortByCache?.let(callback) ?: SFGraphRequestBuilder.init(SortByData::class.java)
            .query("SuperGraphSortByQuery")
            .listener {
                val sortByItems = it.data?.sortByItems ?: emptyList()
                sortByCache = sortByItems
                callback(sortByItems)
            }
            .errorListener {
                // An error gives the callback an empty list and leaves the cache unset.
                callback(emptyList())
            }
            .go()
    }
}
