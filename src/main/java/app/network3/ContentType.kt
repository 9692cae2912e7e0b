package app.network3

/** Request body types; toString() gives the Content-Type value. */
enum class ContentType(private val mimeType: String) {
    JSON("application/json; charset=utf-8"),
    FORM_URL_ENCODED("application/x-www-form-urlencoded"),
    HTML("text/html; charset=utf-8");

    override fun toString(): String = mimeType
}
