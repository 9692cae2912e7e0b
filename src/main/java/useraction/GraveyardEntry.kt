package useraction

/**
 * A compact record of a finalized user action, retained for a limited time.
 */
internal data class GraveyardEntry(
    val instanceId: String,
    val startTime: Long,
    val endTime: Long,
)
