/*
 * Selects how one string value is transformed: JSON-escaped, URL-encoded as UTF-8, URL-encoded
 * with spaces as %20, or returned unchanged.
 */
package com.cyrolor.framework.nnnetwork.network.model

import app.util2.jsonEncode
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

enum class EncodingType {
    URL_ENCODE,
    URL_ENCODE_REPLACE_WHITESPACE,
    JSON,
    NONE;

    fun transform(value: String): String {
        return when (this) {
            EncodingType.JSON -> {
                value.jsonEncode()
            }
            EncodingType.URL_ENCODE -> {
                URLEncoder.encode(value, StandardCharsets.UTF_8.name())
            }
            EncodingType.URL_ENCODE_REPLACE_WHITESPACE -> {
                // URLEncoder writes spaces as '+', so "a b" ends as "a%20b"; a literal '+' was
                // already encoded as %2B and stays intact.
                URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20")
            }
            EncodingType.NONE -> {
                value
            }
        }
    }
}
