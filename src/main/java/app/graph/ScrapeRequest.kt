/*
 * Fetches a page through the inherited network call, trims the body between the configured start
 * and end markers, then posts the trimmed HTML to parseUrl and passes that second reply to the
 * inherited handleResponse. performRequest runs the steps in order: validate, fetch, check for
 * session expiry, trim, close, post, handle. parseScrapeResponse returns null to stop early when
 * the page contains the configured front-end check marker and responseType can hold a
 * GenericBackendScrapeResponse; an empty GenericBackendScrapeResponse is then returned. Any
 * throwable along the way goes to dispatchError.
 */
package app.graph

import app.network3.ApiKey
import app.network3.ContentType
import app.network3.HeaderListener
import app.network3.HttpClientHolder
import app.network3.HttpMethod
import com.newrelic.agent.android.instrumentation.Instrumented
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

@Instrumented
class ScrapeRequest<ResponseType> : SFRequestImpl<ResponseType> {

    val parseUrl: String
    /**
     * Same object the superclass receives; kept here to read the three scrape markers.
     */
    val scrapeConfig: ApiKey?

    constructor(method: HttpMethod,
                url: String,
                responseType: Class<ResponseType>,
                postData: String?,
                contentType: String,
                timeoutInSeconds: Long,
                listener: HeaderListener?,
                headers: Map<String, String>,
                disableFailedCallTracking: Boolean,
                parseUrl: String,
                networkRequestConfig: ApiKey?) : super(
        method,
        url,
        responseType,
        postData,
        contentType,
        timeoutInSeconds,
        listener,
        headers,
        disableFailedCallTracking,
        networkRequestConfig) {
        this.parseUrl = parseUrl
        this.scrapeConfig = networkRequestConfig
    }

    private fun postRequest(scrapedContent: String): Response {
        // execute() blocks the calling thread until the reply arrives, and the body is sent with
        // the HTML content type.
        val okHttpClient = HttpClientHolder.okHttpClient
        val okRequest = Request.Builder().url(parseUrl)
                .post(scrapedContent.toRequestBody(ContentType.HTML.toString().toMediaTypeOrNull()))
                .build()
        return okHttpClient.newCall(okRequest).execute()
    }

    private fun parseScrapeResponse(response: Response): String? {
        // The !! throws when there is no body, and performRequest catches that; string() consumes
        // the body, so it can be read only once.
        var scrapedContent = response.body!!.string()

        /* Handle scrape string content */
        scrapeConfig?.let { config ->
            if (config.frontEndScrapeCheck.isNotEmpty() &&
                    responseType.isAssignableFrom(GenericBackendScrapeResponse::class.java) &&
                    scrapedContent.contains(config.frontEndScrapeCheck)) {
                // Closed here because the caller returns on null without closing it.
                closeResponse(response)

                return null
            }

            if (config.scrapeStartTag.isNotEmpty()) {
                // Keeps everything after the first start tag, so "a<S>b<S>c" with tag "<S>"
                // becomes "b<S>c"; without the tag, split returns the whole string unchanged.
                scrapedContent = scrapedContent.split(config.scrapeStartTag, limit = 2).last()
            }

            if (config.scrapeEndTag.isNotEmpty()) {
                // Drops the text after the last end tag and rejoins the rest with the tag, so
                // "b<E>c<E>d" becomes "b<E>c"; without the tag, the content stays unchanged.
                scrapedContent = scrapedContent.split(config.scrapeEndTag).let { parts ->
                    if (parts.size > 1) parts.dropLast(1).joinToString(config.scrapeEndTag) else scrapedContent
                }
            }
        }

        return scrapedContent
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun performRequest(): SyncResponse.Success<ResponseType> {
        return try {
            /* Check whether request valid and do pre-flight logic */
            this.validateRequest()

            /* If request valid, run it */
            var scrapeResponse = this.performNetworkRequest()

            /* Check for session expiry if not reattempted call */
            if (!this.reattempt) {
                // The session check runs only on the first pass, and a non-null result from it
                // becomes the answer at once.
                this.handleSessionExpiry(scrapeResponse)?.let { sessionExpiryResponse ->
                    return sessionExpiryResponse
                }
            }

            val html = parseScrapeResponse(scrapeResponse)
                    ?: return SyncResponse.Success(GenericBackendScrapeResponse() as ResponseType)

            // The fetched page is closed before the variable is reused for the posted reply.
            closeResponse(scrapeResponse)
            scrapeResponse = postRequest(html)
            this.handleResponse(scrapeResponse)

        } catch (throwable: Throwable) {
            this.dispatchError(throwable)
        } as SyncResponse.Success<ResponseType>
    }
}
