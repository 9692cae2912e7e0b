package app.network2

/** A successful response whose body could not be parsed into the requested type. */
class ParseException(
    cause: Throwable,
    private val code: Int,
    private val headers: Map<String, String> = emptyMap(),
    private val body: String? = null,
) : NetworkException("Failed to parse response", cause), HttpErrorInfo {
    override fun getStatusCode(): Int = code

    override fun getHeaders(): Map<String, String> = headers

    override fun getResponseBody(): String? = body
}
