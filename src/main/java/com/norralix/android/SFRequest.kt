package com.norralix.android

import app.graph.ScrapeRequest
import app.graph.SFRequestImpl
import app.mapping.RemoteConfig
import app.webview3.CookieHelper
import kotlinx.collections.immutable.persistentHashMapOf
import settings.NNSettingsCollection
import settings.NNSettingsString
import requests.AbstractRequest
import requests.RequestBuilder

class SFRequest<T: Any?> internal constructor(responseType: Class<T>): RequestBuilder<T, SFRequest<T>>(responseType) {

    companion object Factory {
        /** The companion itself, for callers that write SFRequest.factory.init(...). */
        val factory: Factory
            get() = this

        /**
         * Initialise a new SFRequest of type T
         *
         * @param responseType The return type of the request
         *
         */
        @JvmStatic
        fun <Type: Any?> init(responseType: Class<Type>): SFRequest<Type> {
            // Public entry point, since the constructor is internal to the module.
            return SFRequest(responseType)
        }

        /** init with the response type taken from the type argument. */
        inline fun <reified Type: Any> init(): SFRequest<Type> = init(Type::class.java)
    }

    /**
     * Set the API Key for the request and add the WAF token cookie for each WAF domain when a token is available.
     *
     * @param apiKey The settings key of the request's collection
     */
    fun apiKey(apiKey: String): SFRequest<T> {

        // Add WAF token to cookies if present
        val tokenValue = SFApplication.awsWAFTokenProvider?.token?.takeIf { !it.isTokenNullOrEmpty() }?.value

        // The cookie is added only when a provider exists and its token is non-empty. It is set
        // once per domain in WAFDomains, and an empty list adds none.
        tokenValue?.let { token ->
            val cookie = NNSettingsString("WAFCookie", persistentHashMapOf("{WAF_TOKEN}" to token))
            CookieHelper.addCookies(
                RemoteConfig.instance.delegate.list("WAFDomains", emptyList(), String::class.java)
                    .map { it to cookie }
            )
        }

        return collection(NNSettingsCollection(apiKey))
    }

    override suspend fun createRequest(): AbstractRequest<T> {
        // If request has CacheTime, FileLocation or ManagedRequest then use Requests version
        val requestTypeNotSupported = (this.cacheTime > 0 || this.fileLocation.length > 0 || this.managedLocation.length > 0)
        if (requestTypeNotSupported) return super.createRequest()

        val processedContent = this.prepareContent()

        // With no parseUrl the plain implementation is used. Otherwise a ScrapeRequest is built,
        // and its "" fallback is never reached in that branch. Either way the builder records the
        // creation stack trace.
        return if (processedContent.parseUrl.isNullOrEmpty()) {
            SFRequestImpl(
                method,
                processedContent.url,
                responseType,
                processedContent.postString,
                this.contentType,
                this.timeout,
                this.headerListener,
                processedContent.headers,
                this.failedCallTrackingDisabled,
                this.collection
            )
        } else {
            ScrapeRequest(
                method,
                processedContent.url,
                responseType,
                processedContent.postString,
                this.contentType,
                this.timeout,
                this.headerListener,
                processedContent.headers,
                this.failedCallTrackingDisabled,
                processedContent.parseUrl ?: "",
                this.collection
            )
        }.also { this@SFRequest.stacktrace = Throwable().stackTrace }
    }
}
