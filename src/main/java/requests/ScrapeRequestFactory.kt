/*
 * Gives callers a static entry point, Factory.init, that creates a Builder for a given response
 * type. The Builder only passes that type on to RequestBuilder and adds no members of its own. The
 * class declares no overrides of AbstractRequest.
 */
package requests

import app.network3.HeaderListener
import app.network3.HttpMethod

internal class ScrapeRequestFactory<ResponseType> internal constructor(
    method: HttpMethod,
    url: String,
    responseType: Class<ResponseType>,
    body: String?,
    contentType: String,
    timeoutMillis: Long,
    headerListener: HeaderListener?,
    headers: Map<String, String>,
    failedCallTrackingDisabled: Boolean
) : AbstractRequest<ResponseType>(
    method,
    url,
    responseType,
    body,
    contentType,
    timeoutMillis,
    headerListener,
    headers,
    failedCallTrackingDisabled
) {
    companion object Factory {
        /**
         * Exposes init as a static method on the class for Java callers.
         */
        @JvmStatic
        fun <ResponseType : Any?> init(responseType: Class<ResponseType>): Builder<ResponseType> =
            Builder(responseType)
    }

    class Builder<ResponseType> internal constructor(
        responseType: Class<ResponseType>
    ) : RequestBuilder<ResponseType, Builder<ResponseType>>(
        responseType
    )
}
