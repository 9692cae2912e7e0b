/*
 * Assembles and sends GraphQL requests to a SuperGraph endpoint, choosing between a hash-only GET,
 * a POST carrying the query plus its hash, and a plain POST payload, all configured from remote
 * settings. Callers chain the fluent setters to fill a shared replacements map and an optional
 * query setting, then either await sync() or call go(), which runs sync() in the builder's scope
 * and hands the result to the stored listeners. sync() adds auth placeholders to that same map,
 * and handleRequest() applies the map to the request. A failed first attempt, or a success whose
 * first error matches the remotely configured persisted-query lists, triggers one more sync(true).
 * Only the second attempt's failure is reported to analytics.
 */
package app.graph

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.SFRequest
import com.norralix.android.networking.model.SuperGraphQueryPayload
import com.norralix.android.networking.model.SuperGraphQueryPayloadExtensions
import com.norralix.android.networking.model.SuperGraphQueryPayloadPersistedQuery
import com.norralix.android.networking.model.SuperGraphQuerySetting
import com.norralix.android.networking.model.SuperGraphResponse
import com.norralix.android.networking.model.SuperGraphResponseError
import app.compose.extensions.manualHeaders
import app.compose.extensions.manualHttpMethod
import app.compose.extensions.manualPost
import app.compose.extensions.manualUrl
import app.mapping.RemoteConfig
import app.network3.ErrorCallback
import app.network3.HttpMethod
import app.network3.ResponseCallback
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.tracking.AnalyticsTrackingDelegate
import app.util2.orFalse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import storage.JsonMapper

/**
 * Builds and runs SuperGraph (GraphQL) requests through SFRequest.
 * Callers pass a generic for the response type in order to reduce the need for casting.
 */
class SFGraphRequestBuilder<T>(private val responseType: Class<T>, private val coroutineScope: CoroutineScope) :
    CoroutineScope by coroutineScope {

    /**
     * Both listeners are optional: a missing one drops that outcome. go() clears both after
     * delivering, so a reused builder does not call them again.
     */
    private var responseListener: ResponseCallback<T>? = null
    private var errorListener: ErrorCallback? = null
    /**
     * Set only by queryData() when the remote object exists; a non-empty sha256 on it switches
     * sync() to one of the two persisted-query requests.
     */
    private var querySetting: SuperGraphQuerySetting? = null
    /**
     * One placeholder map is applied to whichever request sync() builds. Keys written later
     * overwrite earlier ones, and the auth entries stay in it between the first attempt and its
     * retry.
     */
    private val replacements: MutableMap<String, String> = mutableMapOf()
    /**
     * Holds the setting name last passed to query() or queryData(), not the resolved text, and is
     * used only in the analytics error message.
     */
    private var queryText = ""
    /**
     * Both lists are read once at construction. With the empty defaults, contains() is always
     * false, so the success-path retry in handleRequest() never fires unless both lists are
     * configured.
     */
    private val persistedQueryErrorMessages: List<String> =
        RemoteConfig.delegate.list("SuperGraphPersistedQueryErrorMessages", emptyList<String>(), String::class.java)
    private val persistedQueryErrorCodes: List<String> =
        RemoteConfig.delegate.list("SuperGraphPersistedQueryErrorCodes", emptyList<String>(), String::class.java)

    fun errorListener(errorListener: ErrorCallback): SFGraphRequestBuilder<T> {
        this.errorListener = errorListener
        return this
    }

    /**
     * Initiate the request and call the completion handlers based on the result.
     */
    fun go() {
        // Runs sync() with its default of false, so the full attempt-then-retry chain applies.
        // Listeners run on the scope's dispatcher, which is the main thread when the companion's
        // default scope is used.
        coroutineScope.launch {
            when (val response = sync()) {
                is SyncResponse.Success -> responseListener?.onResponse(response.response)
                is SyncResponse.Failure -> errorListener?.onErrorResponse(response.exception)
            }
            responseListener = null
            errorListener = null
        }
    }

    fun listener(responseListener: ResponseCallback<T>): SFGraphRequestBuilder<T> {
        this.responseListener = responseListener
        return this
    }

    /**
     * Sets the query from a setting reference, the given replacements will be applied and placed into the {QUERY} slot.
     */
    fun query(querySetting: String, replacements: Map<String, String>? = null): SFGraphRequestBuilder<T> {
        // The resolved string, with the caller's replacements applied, becomes the {QUERY} value.
        // A second call overwrites {QUERY}.
        queryText = querySetting
        this.replacements["{QUERY}"] = NNSettingsString(querySetting, replacements ?: emptyMap<String, String>())
        return this
    }

    /**
     * Loads the query data from a remoteConfig JSON blob object and adds the given replacements.
     */
    fun queryData(queryDataSetting: String, replacements: Map<String, String>? = null): SFGraphRequestBuilder<T> {
        // If the remote object is missing, nothing changes, including the given replacements, so
        // sync() falls back to the plain POST path.
        RemoteConfig.delegate.obj(queryDataSetting, "", SuperGraphQuerySetting::class.java)?.let { setting ->
            queryText = queryDataSetting
            this.querySetting = setting
            replacements?.forEach { (key, value) ->
                this.replacements[key] = value
            }
        }
        return this
    }

    fun replacement(key: String, value: String): SFGraphRequestBuilder<T> {
        replacements[key] = value
        return this
    }

    fun replacements(replacements: Map<String, String>): SFGraphRequestBuilder<T> {
        this.replacements.putAll(replacements)
        return this
    }
    suspend fun sync(usePersistedQuery: Boolean = false): SyncResponse<out T> {
        // A null token ends the call at once with a failure and status -1. There is no retry and
        // no analytics log in that case.
        val authToken = SuperGraphManager.getAuthenticationToken(usePersistedQuery)
        if (authToken == null) {
            return SyncResponse.Failure(
                SecurityException("Unable to fetch authentication token"),
                emptyMap(),
                -1
            )
        }

        val request: SFRequest<T>
        replacements["{AUTH_TOKEN}"] = authToken

        // An empty jwt selects the logged-out case: for example, jwt "" picks the logged-out
        // header key setting with guestAuth as its value.
        val authHeader = if (SuperGraphManager.jwt.isEmpty()) {
            "SuperGraphHTTPHeadersLoggedOutAuthKey" to SuperGraphManager.guestAuth
        } else {
            "SuperGraphHTTPHeadersLoggedInAuthKey" to SuperGraphManager.jwt
        }
        // Existing entries win, so values set by the caller, or written by the first attempt, are
        // kept for the retry.
        replacements["{AUTH_HEADER}"] = replacements["{AUTH_HEADER}"] ?: NNSettingsString(authHeader.first)
        replacements["{AUTH_HEADER_VALUE}"] = replacements["{AUTH_HEADER_VALUE}"] ?: authHeader.second

        // A loaded setting with a hash is sent as a persisted query
        val manualRequest = querySetting?.takeIf { it.sha256.isNullOrEmpty().not() }?.let { qSetting ->
            if (usePersistedQuery) {
                // This branch is used by the retry (usePersistedQuery true). It sends a POST to
                // the main URL with the full query text, variables and hash wrapped into the
                // {PAYLOAD} slot; if serialization returns null, the slot is filled with an empty
                // string.
                SFRequest.init(responseType)
                    .manualUrl(NNSettingsUrl("SuperGraphURL"))
                    .manualHttpMethod(HttpMethod.POST)
                    .manualHeaders(
                        RemoteConfig.delegate.map(
                            "SuperGraphHTTPHeaders",
                            emptyMap<String, String>(),
                            emptyMap<String, String>(),
                            String::class.java,
                            String::class.java
                        )
                    )
                    .manualPost(
                        NNSettingsString(
                            "SuperGraphPersistedPayload", mapOf(
                                "{PAYLOAD}" to (JsonMapper.string(
                                    SuperGraphQueryPayload(
                                        query = qSetting.query,
                                        variables = qSetting.variables,
                                        extensions = SuperGraphQueryPayloadExtensions(
                                            persistedQuery = SuperGraphQueryPayloadPersistedQuery(
                                                sha256Hash = qSetting.sha256!!
                                            )
                                        )
                                    )
                                ) ?: "")
                            )
                        )
                    )
            } else {
                // This branch is used by the first attempt. It sends a GET to the persisted URL
                // carrying only the hash and the JSON of the "input" variable, which is empty when
                // absent, with no query text. Cache tags are joined with commas, e.g. [a, b] gives
                // "a,b", as the {CACHE_TAGS} replacement for the header map.
                SFRequest.init(responseType)
                    .manualUrl(
                        NNSettingsUrl(
                            key = "SuperGraphPersistedURL",
                            params = mapOf(
                                "{INPUT}" to (qSetting.variables["input"]?.let { JsonMapper.string(it) } ?: ""),
                                "{SHA256}" to qSetting.sha256!!
                            )
                        )
                    )
                    .manualHttpMethod(HttpMethod.GET)
                    .manualHeaders(
                        RemoteConfig.delegate.map(
                            "SuperGraphPersistedHTTPHeaders",
                            mapOf("{CACHE_TAGS}" to qSetting.cacheTags.joinToString(",")),
                            emptyMap<String, String>(),
                            String::class.java,
                            String::class.java
                        )
                    )
            }
        }

        // Used when no setting was loaded or its hash is empty. The retry rebuilds this same POST,
        // so in that case the second attempt resends an identical request.
        request = manualRequest
            ?: SFRequest.init(responseType)
                .manualUrl(NNSettingsUrl("SuperGraphURL"))
                .manualHttpMethod(HttpMethod.POST)
                .manualHeaders(
                    RemoteConfig.delegate.map(
                        "SuperGraphHTTPHeaders",
                        emptyMap<String, String>(),
                        emptyMap<String, String>(),
                        String::class.java,
                        String::class.java
                    )
                )
                .manualPost(NNSettingsString("SuperGraphPayload"))

        return handleRequest(request, usePersistedQuery)
    }

    /**
     * retryOnFailure receives sync()'s usePersistedQuery, so a false value is what permits a
     * retry. The retry calls sync(true), which passes true back here and stops any further retry.
     */
    private suspend fun handleRequest(request: SFRequest<T>, retryOnFailure: Boolean): SyncResponse<out T> {
        // The shared replacements, including the auth entries and {QUERY}, are applied to the
        // request before it is sent.
        return when (val response = request.replacements(replacements).managed("", -1L).sync()) {
            is SyncResponse.Success -> {
                // Retry once when the server reports a persisted query error
                (response.response as? SuperGraphResponse<*>)
                    ?.errors
                    ?.firstOrNull()
                    ?.let { errorPayload: SuperGraphResponseError ->
                        persistedQueryErrorMessages.contains(errorPayload.errorMessage) &&
                            persistedQueryErrorCodes.contains(errorPayload.extensions?.code)
                    }
                    ?.orFalse()
                    ?.takeIf { it && retryOnFailure.not() }
                    ?.let { sync(true) }
                    ?: response
            }
            is SyncResponse.Failure -> {
                // Any failure of the first attempt is retried once, not just persisted-query
                // errors.
                if (retryOnFailure.not()) {
                    sync(true)
                } else {
                    // Only the retried attempt's failure reaches this branch, so a single
                    // analytics event covers both attempts.
                    val json = mapOf(
                        "message" to response.exception.message.orEmpty(),
                        "deviceId" to Morelytics.getDeviceId(),
                        "query" to queryText
                    )
                    AnalyticsTrackingDelegate.logError(
                        "super_graph_error",
                        mapOf("error_message" to "GraphQL call failed: $json")
                    )
                    response
                }
            }
        }
    }

    companion object {
        /**
         * The default scope pairs SupervisorJob with the main dispatcher, so a failure in one
         * launched request does not cancel others in that scope. Each call that relies on the
         * default creates a new scope.
         */
        fun <Type> init(responseType: Class<Type>, coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)): SFGraphRequestBuilder<Type> {
            return SFGraphRequestBuilder(responseType, coroutineScope)
        }
    }
}
