/*
 * Builds one HTTP request through chained setters, then turns the collected settings into a
 * concrete request object and runs it. Each setter stores one setting on the builder and returns
 * it as the Builder self type, so chained calls keep the subclass type. prepareContent works on
 * copies of that state and applies the replacement maps produced by the encoding configuration to
 * the URL, parse URL, headers and body. buildRequest then picks one request kind from the cache,
 * file, parse URL and managed settings. sync runs that request and reroutes to a backup collection
 * on failure, while go runs sync in a coroutine and hands the result to the listeners.
 */
package requests

import app.network3.ApiKey
import app.network3.BackupCollectionUsedEvent
import app.network3.ContentType
import app.network3.ErrorCallback
import app.network3.HeaderListener
import app.network3.HttpMethod
import app.network3.ResponseCallback
import app.util2.orZero
import com.cyrolor.framework.nnnetwork.network.model.ReplacementEncodingConfiguration
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import app.core.KeyboardUtils
import storage.JsonMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Builder is the self type, so every `this as Builder` cast returns the concrete subclass to the
 * caller and chaining keeps subclass-only methods available.
 */
abstract class RequestBuilder<ResponseType, Builder : RequestBuilder<ResponseType, Builder>>(
    val responseType: Class<ResponseType>
) {
    /**
     * http
     */
    var url = ""
        private set
    /**
     * url() sets this to "" when no parse URL is given, so it is null only before url() is called;
     * buildRequest treats null and empty alike.
     */
    private var parseUrl: String? = null
    val headers = mutableMapOf<String, String>()
    private var body: RequestBody2? = null
    var contentType = ""
        private set
    var method = HttpMethod.GET
        private set
    val headerListener: HeaderListener?
        get() = null

    /**
     * Works on a copy of the headers and local copies of the URLs, so the builder keeps its raw
     * values and can be prepared again, as happens when sync retries against a backup collection.
     */
    open suspend fun prepareContent(): PreparedContent {
        var prepUrl = url
        var prepParse = parseUrl
        var prepHeaders: MutableMap<String, String> =
            headers.toMutableMap()
        val prepPost = body
        // An explicit Content-Type header overrides the content type set by post(), and this is
        // written back to the builder's field before the request is built.
        val contentType = prepHeaders["Content-Type"]
        if (contentType != null) {
            this.contentType = contentType
        }
        // The default user agent is added only when the caller set none, so a caller-supplied
        // value always wins.
        if (prepHeaders["User-Agent"] == null) {
            prepHeaders["User-Agent"] = KeyboardUtils.userAgent
        }
        // applyRules is given the builder's own replacement map, and its result is split into
        // three maps: one for the URL and parse URL, one for the body, and one for header names
        // and values.
        val (replacements, dbReplacements, modifications) = encodingConfiguration.applyRules(this.replacements)
        // Pairs are applied in map order, each one to the result of the previous one. For example,
        // key "{id}" with value "42" turns "/item/{id}" into "/item/42".
        for ((key, value) in replacements) {
            prepUrl = prepUrl.replace(key, value)
            prepParse = prepParse?.replace(key, value)
        }
        // Each pair rebuilds the whole header map. If two header names become equal after a
        // replacement, toMap keeps the later entry.
        for ((key, value) in modifications) {
            prepHeaders = prepHeaders.map { (header, content) ->
                header.replace(key, value) to content.replace(key, value)
            }.toMap().toMutableMap()
        }
        // postString stays null when no post() call set a body.
        return PreparedContent(
            url = prepUrl,
            parseUrl = prepParse,
            headers = prepHeaders,
            postString = prepPost?.prepareBody(dbReplacements)
        )
    }

    /**
     * timeouts
     */
    var timeout: Long = -1
        private set
    /**
     * The -1 default, or any value of zero or less, means the request is not cached, because
     * buildRequest checks only cacheTime > 0.
     */
    var cacheTime: Long = -1
        private set
    var fileLocation = ""
        private set
    var managedLocation = ""
        private set
    /**
     * This is only set by managed(). It becomes 0 through orZero when unset, so a managed location
     * without managed() is never reached.
     */
    private var managedTimeout: Long? = null

    /**
     * service factories
     */
    var collection: ApiKey? = null
        private set

    /**
     * encodings
     */
    private val replacements = mutableMapOf<String, String>()
    /**
     * When no collection is set, a fresh default configuration is used.
     */
    open val encodingConfiguration: ReplacementEncodingConfiguration
        get() = collection?.encodingConfiguration ?: ReplacementEncodingConfiguration()

    /**
     * tracking
     */
    var responseListener: ResponseCallback<ResponseType>? = null
    var errorListener: ErrorCallback? = null
    var failedCallTrackingDisabled = false
        private set
    /**
     * This holds the caller's stack, captured in go() or sync(), and it replaces the stack of a
     * failure's exception so the exception points at the code that started the call.
     */
    var stacktrace = emptyArray<StackTraceElement>()


    @JvmOverloads
    open fun url(url: String, parseUrl: String = ""): Builder {
        this.url = url
        this.parseUrl = parseUrl
        return this as Builder
    }

    open fun headers(headers: Map<String, String>): Builder {
        headers.forEach { (key, value) ->
            header(key, value)
        }
        return this as Builder
    }

    open fun header(key: String, value: String): Builder {
        // Headers with an empty name are dropped silently, and a repeated name overwrites the
        // earlier value.
        if (key.isNotEmpty()) {
            headers[key] = value
        }
        return this as Builder
    }

    open fun post(postData: Any): Builder {
        // A String body is sent as given, and any other object is serialized as JSON. Either way
        // the content type becomes JSON and the method becomes POST.
        body = when (postData) {
            is String -> RequestBody2.StringBody(body = postData)
            else -> RequestBody2.JsonBody(postData)
        }
        contentType = ContentType.JSON.toString()
        method = HttpMethod.POST
        return this as Builder
    }

    /**
     * A Map<String, String> argument resolves to this overload instead of post(Any), so the map is
     * sent as a URL-encoded form rather than as JSON.
     */
    open fun post(postParams: Map<String, String>): Builder {
        body = RequestBody2.FormBody(
            body = postParams.mapValues { it.value.toString() }
        )
        contentType = ContentType.FORM_URL_ENCODED.toString()
        method = HttpMethod.POST
        return this as Builder
    }

    open fun method(method: HttpMethod): Builder {
        this.method = method
        return this as Builder
    }

    open fun timeout(timeout: Long): Builder {
        this.timeout = timeout
        return this as Builder
    }

    /**
     * The backup is chosen only when the given collection flags it for use. Otherwise the
     * collection itself is kept, and the same choice applies when sync passes in a backup.
     */
    open fun collection(collection: ApiKey): Builder {
        // Prefer the backup collection when it is flagged for use
        this.collection =
            collection.backupCollection?.takeIf({ collection.shouldUseBackupCollection })
                ?: collection
        // Inside apply, the collection is the nearest receiver, so names it declares resolve to
        // its own values. These calls overwrite the URL, headers, cache, tracking flag and method
        // that were set on the builder earlier.
        this.collection?.apply {
            url(url, parserUrl)
            headers(headers)
            cache(cacheTime)
            disableFailedCallTracking(failedCallTrackingDisabled)
            // The collection's body is applied only when it is non-empty, so an empty one leaves
            // any earlier post() body in place.
            postString.takeIf { it.isNotEmpty() }?.let {
                post(it)
            }
            method(method)
        }
        return this as Builder
    }

    /**
     * Leaving fileLocation out resets it to "", which switches a disk-cached request back to a
     * memory-cached one.
     */
    open fun cache(cacheTime: Long, fileLocation: String = ""): Builder {
        this.cacheTime = cacheTime
        this.fileLocation = fileLocation
        return this as Builder
    }

    open fun managed(location: String, timeout: Long): Builder {
        this.managedLocation = location
        this.managedTimeout = timeout
        return this as Builder
    }

    /** Same as the Long form, for file dates read as Int settings. */
    fun managed(location: String, timeout: Int): Builder = managed(location, timeout.toLong())

    open fun listener(listener: ResponseCallback<ResponseType>): Builder {
        this.responseListener = listener
        return this as Builder
    }

    open fun errorListener(errorListener: ErrorCallback): Builder {
        this.errorListener = errorListener
        return this as Builder
    }

    open fun replacement(key: String, value: String): Builder {
        // A repeated key overwrites the earlier value.
        this.replacements[key] = value
        return this as Builder
    }

    open fun replacements(replacements: Map<String, String>): Builder {
        this.replacements.putAll(replacements)
        return this as Builder
    }

    open fun disableFailedCallTracking(disabled: Boolean): Builder {
        this.failedCallTrackingDisabled = disabled
        return this as Builder
    }

    private suspend fun buildRequest(): AbstractRequest<ResponseType> {
        val preparedContent = prepareContent()
        // The first matching branch wins. cacheTime 60000 with fileLocation "a" gives
        // DiskCachedRequest. cacheTime 0 with fileLocation "a" gives FileRequest. The parse URL
        // and managed location are checked only when neither caching nor a file location applies.
        when {
            cacheTime > 0 && fileLocation.isNotEmpty() -> {
                return DiskCachedRequest(
                    method = method,
                    url = preparedContent.url,
                    responseType = responseType,
                    requestBody = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled,
                    cacheTimeMillis = cacheTime,
                    fileLocation = fileLocation
                )
            }

            cacheTime > 0 -> {
                return CachedRequest(
                    method = method,
                    url = preparedContent.url,
                    responseType = responseType,
                    requestBody = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled,
                    cacheTimeMillis = cacheTime
                )
            }

            fileLocation.isNotEmpty() -> {
                // FileRequest carries no response type, so its result is cast to the caller's
                // response type without a check.
                @Suppress("UNCHECKED_CAST")
                return FileRequest(
                    method = method,
                    url = preparedContent.url,
                    requestBody = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled,
                    fileLocation = fileLocation
                ) as AbstractRequest<ResponseType>
            }

            !preparedContent.parseUrl.isNullOrEmpty() -> {
                return ScrapeRequest(
                    method = method,
                    url = preparedContent.url,
                    responseType = responseType,
                    body = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled,
                    parseUrl = preparedContent.parseUrl!!,
                    scrapeConfig = collection
                )
            }

            managedLocation.isNotEmpty() -> {
                return FileRequest2(
                    method = method,
                    url = preparedContent.url,
                    responseType = responseType,
                    body = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled,
                    fileLocation = managedLocation,
                    timestamp = managedTimeout.orZero()
                )
            }

            else -> {
                // Used when no cache, file, parse URL or managed location is set.
                return ScrapeRequestFactory(
                    method = method,
                    url = preparedContent.url,
                    responseType = responseType,
                    body = preparedContent.postString,
                    contentType = contentType,
                    timeoutMillis = timeout,
                    headerListener = null,
                    headers = preparedContent.headers,
                    failedCallTrackingDisabled = failedCallTrackingDisabled
                )
            }
        }
    }

    /**
     * This is an open hook, so subclasses can supply their own request while sync keeps the retry
     * and stack handling.
     */
    open suspend fun createRequest(): AbstractRequest<ResponseType> = buildRequest()

    open suspend fun sync(): SyncResponse<ResponseType> {
        // This keeps the stack captured by go() and captures one here only for direct callers of
        // sync.
        if (stacktrace.isEmpty()) stacktrace = IllegalStateException("").stackTrace
        val sync = createRequest().sync()
        if (sync is SyncResponse.Failure) {
            //After a failed request, reroute the request from now on to the backup collection (if any)
            collection?.also { apiKey ->
                apiKey.backupCollection?.also {
                    EventBus.getDefault().post(BackupCollectionUsedEvent(apiKey, sync.exception))
                    collection(it)
                    return sync()
                }
            }
            // The end index is exclusive, so the first and last frames are dropped. For example,
            // ten captured frames become frames 1 to 8.
            if (stacktrace.isNotEmpty()) sync.exception.stackTrace =
                stacktrace.copyOfRange(1, stacktrace.lastIndex)
        }
        return sync
    }

    /**
     * The scope is created on the first call to go, and later calls on the same builder reuse it.
     */
    val scope: CoroutineScope by lazy {
        TimedScope(TimedScope.Name.INTERACTIVE)
    }

    /**
     * This always recaptures the stack, so a stack left by an earlier call is not reused.
     */
    open fun go(): Job {
        stacktrace = IllegalStateException("").stackTrace
        return scope.launch {
            sync().apply {
                when (this) {
                    is SyncResponse.Success -> responseListener?.onResponse(response)
                    is SyncResponse.Failure -> errorListener?.onErrorResponse(exception)
                }
            }
            // The listeners are cleared after delivery, and again on completion, which also covers
            // cancellation before delivery, so a finished job no longer holds the callbacks.
            responseListener = null
            errorListener = null
        }.apply {
            invokeOnCompletion {
                responseListener = null
                errorListener = null
            }
        }
    }

    /**
     * This is the prepared result of prepareContent. Its postString is null when no body was set.
     */
    data class PreparedContent(
        val url: String,
        val parseUrl: String?,
        val headers: MutableMap<String, String>,
        val postString: String?
    )

    sealed class RequestBody2 {
        abstract fun prepareBody(replacements: Map<String, String>): String

        class StringBody(val body: String) : RequestBody2() {
            override fun prepareBody(
                replacements: Map<String, String>
            ): String {
                // Each replacement is applied in turn to the result of the previous one, starting
                // from the raw string.
                return replacements.entries.fold(body) { current, (key, value) ->
                    current.replace(key, value)
                }
            }
        }

        class FormBody(val body: Map<String, String>) : RequestBody2() {
            override fun prepareBody(
                replacements: Map<String, String>
            ): String {
                // Replacements are applied to both field names and values. The fields are then
                // joined with "&", each URL-encoded, so {"q": "a b"} becomes "q=a+b".
                return replacements.entries.fold(
                    body
                        .toMap()
                ) { current, (key, value) ->
                    current.map {
                        it.key.replace(key, value) to it.value.replace(key, value)
                    }.toMap()
                }.entries.joinToString("&", transform = ::formatEntry)
            }
        }

        class JsonBody(val body: Any) : RequestBody2() {
            override fun prepareBody(
                replacements: Map<String, String>
            ): String {
                // A JSONObject is sent as its own string. Any other object goes through
                // JsonMapper, and "" is sent if that returns null.
                return body.takeIf { it is JSONObject }?.let { it as JSONObject }?.toString() ?: JsonMapper.string(
                    body
                ) ?: ""
            }
        }
    }
}

/** One form field, "key=value", both URL-encoded as UTF-8. */
private fun formatEntry(entry: Map.Entry<String, String>): String =
    java.net.URLEncoder.encode(entry.key, "UTF-8") + "=" + java.net.URLEncoder.encode(entry.value, "UTF-8")
