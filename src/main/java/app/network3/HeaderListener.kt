package app.network3

/** Receives the response headers of a request. */
fun interface HeaderListener {
    fun processHeaders(headers: Map<String, String>)
}
