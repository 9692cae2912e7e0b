/*
 * Fetches a page and, if an ApiKey scrape configuration is given, either stops early on a marker
 * string or trims the HTML between start and end tags. It then POSTs the remaining HTML to
 * parseUrl and parses that second response as the result. The returned headers and status code
 * come from the first response, not the parse call. Subclasses can reject the first response
 * through validateScrapeResponse before its body is read.
 */
package requests

import app.network3.ApiKey
import app.network3.ContentType
import app.network3.HeaderListener
import app.network3.HttpClientHolder
import app.network3.HttpMethod
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly

open class ScrapeRequest<ResponseType>(
    method: HttpMethod,
    url: String,
    responseType: Class<ResponseType>,
    body: String?,
    contentType: String,
    timeoutMillis: Long,
    headerListener: HeaderListener?,
    headers: Map<String, String>,
    failedCallTrackingDisabled: Boolean,
    private val parseUrl: String,
    private val scrapeConfig: ApiKey?,
) : AbstractRequest<ResponseType>(
    method,
    url,
    responseType,
    body,
    contentType,
    timeoutMillis,
    headerListener,
    headers,
    failedCallTrackingDisabled,
) {
    override suspend fun performRequest(): SyncResponse.Success<ResponseType> = this.performScrape()

    private suspend fun performScrape(): SyncResponse.Success<ResponseType> {
        validateRequest()
        val httpResponse: Response = performNetworkRequest()
        validateScrapeResponse(httpResponse)
        var parsedHtml = httpResponse.body!!.string()
        if (scrapeConfig != null) {
            // The early return needs a non-empty marker, a responseType that
            // GenericBackendScrapeResponse is assignable to (which makes the unchecked cast hold),
            // and the marker present in the HTML; parseUrl is then never called and no headers are
            // returned.
            @Suppress("UNCHECKED_CAST")
            if (scrapeConfig.frontEndScrapeCheck.isNotEmpty() && responseType.isAssignableFrom(
                    GenericBackendScrapeResponse::class.java
                ) && parsedHtml.contains(
                    scrapeConfig.frontEndScrapeCheck
                )
            ) {
                httpResponse.closeQuietly()
                return SyncResponse.Success(GenericBackendScrapeResponse() as ResponseType)
            }
            if (scrapeConfig.scrapeStartTag.isNotEmpty()) {
                // Keeps everything after the first start tag; if the tag is absent, split yields
                // one element and the HTML is unchanged. Example: "a<s>b<s>c" with "<s>" gives
                // "b<s>c".
                parsedHtml = parsedHtml.split(scrapeConfig.scrapeStartTag, limit = 2).last()
            }
            if (scrapeConfig.scrapeEndTag.isNotEmpty()) {
                // Drops text after the last end tag and rejoins the rest with the tag. Example:
                // "x</e>y</e>z" with "</e>" gives "x</e>y".
                val allHtmlBlocks = parsedHtml.split(scrapeConfig.scrapeEndTag)
                if (allHtmlBlocks.size > 1) {
                    parsedHtml =
                        allHtmlBlocks.dropLast(1).joinToString(scrapeConfig.scrapeEndTag)
                }
            }
        }
        httpResponse.closeQuietly()
        val scrapeRequest = Request.Builder()
            .url(parseUrl)
            .post(parsedHtml.toRequestBody(contentType = ContentType.HTML.toString().toMediaType()))
            .build()
        val parseHttpResponse: Response =
            performNetworkRequest(scrapeRequest, HttpClientHolder.okHttpClient)
        val (parsedResponse, _) = parseResponse(parseHttpResponse)
        // The header listener is only read here; no callback is made.
        headerListener
        // Headers and code are read from the first response, which is already closed but still
        // holds them.
        return SyncResponse.Success(parsedResponse, httpResponse.headers.toMap(), httpResponse.code)
    }

    /**
     * No-op by default; an override can throw to abort the scrape.
     */
    open fun validateScrapeResponse(response: Response) {}

    override fun validateRequest() {
        super.validateRequest()
        if (parseUrl.isEmpty()) {
            throw IllegalStateException("Scrape requests must have a parseUrl")
        }
    }
}
