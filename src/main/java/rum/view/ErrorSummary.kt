/*
 * Accumulates error counts for one view: each incorporateEvent call reads flat dotted keys from an
 * event JSON and bumps counters, and writeTo copies the totals into an outgoing JSON object under
 * error.* keys.
 */
package rum.view

import org.json.JSONObject

/**
 * Per-view accumulator of error counts observed in RUM events.
 */
internal class ErrorSummary {
    var errorCount: Int = 0
        private set
    var errorExceptionCount: Int = 0
        private set
    var errorHttp4xxCount: Int = 0
        private set
    var errorHttp5xxCount: Int = 0
        private set
    var errorHttpOtherCount: Int = 0
        private set
    var errorRequestOtherCount: Int = 0
        private set
    var hasCrash: Boolean = false
        private set


    /**
     * Classifies a JSON event and updates internal counters accordingly.
     * Reads the `characteristics.*` flags and `http.response.status_code`.
     * Also updates [hasCrash] from `characteristics.has_crash`.
     */
    fun incorporateEvent(json: JSONObject) {
        val hasRequest = json.optBoolean("characteristics.has_request")
        val hasError = json.optBoolean("characteristics.has_error")
        val hasException = json.optBoolean("characteristics.has_exception")
        val hasFailedRequest = json.optBoolean("characteristics.has_failed_request")
        // A missing status code becomes -1, which misses every range below, so a failed request
        // without a code counts as request_other.
        val statusCode = json.optInt("http.response.status_code", -1)

        // Sticky flag: once any event reports a crash, later events never reset it.
        if (json.optBoolean("characteristics.has_crash")) hasCrash = true
        if (hasException) errorExceptionCount++
        if (hasError) errorCount++
        if (!hasRequest) return

        when {
            // The order matters: a 404 counts as 4xx whatever the flags say, while a 200 counts as
            // http_other only with has_failed_request and never reaches the last branch.
            statusCode in 400..499 -> errorHttp4xxCount++
            statusCode in 500..599 -> errorHttp5xxCount++
            statusCode in 0..399 || statusCode in 600..Int.MAX_VALUE -> if (hasFailedRequest) errorHttpOtherCount++
            hasFailedRequest || hasException -> errorRequestOtherCount++
        }
    }

    fun writeTo(json: JSONObject) {
        json.put("error.count", errorCount)
            .put("error.exception_count", errorExceptionCount)
            .put("error.http_4xx_count", errorHttp4xxCount)
            .put("error.http_5xx_count", errorHttp5xxCount)
            .put("error.http_other_count", errorHttpOtherCount)
            .put("error.request_other_count", errorRequestOtherCount)
        // The counters are always written, even at zero, but the crash key only appears when it is
        // true.
        if (hasCrash) json.put("error.has_crash", true)
    }
}
