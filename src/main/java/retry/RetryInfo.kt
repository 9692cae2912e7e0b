/*
 * Pairs a retry count with optional reason text.
 */
package retry

internal data class RetryInfo(
    val count: Int,
    val reason: String?,
)
