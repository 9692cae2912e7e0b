package app.network3

/** The HTTP verb of a request; AbstractRequest maps each to OkHttp's builder call. */
enum class HttpMethod {
    GET, POST, PUT, PATCH, DELETE
}
