package events

import logging.Logger

/**
 * Combines traceId and spanId values into a traceparent header string
 * with version "00" and flags "01".
 */
internal object TraceContextHeaders {

    private const val TRACE_CONTEXT_VERSION = "00"
    private const val TRACE_CONTEXT_FLAG = "01"

    fun combineTraceparentHeader(traceId: String, spanId: String): String {
        // For example, traceId "abc" and spanId "def" give "00-abc-def-01". The ids are not
        // checked.
        return "$TRACE_CONTEXT_VERSION-$traceId-$spanId-$TRACE_CONTEXT_FLAG".also {
            Logger.devLog("dtxWebRequestHeader", "Traceparent header is generated $it")
        }
    }
}
