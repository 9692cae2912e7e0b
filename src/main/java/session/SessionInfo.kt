package session

/**
 * Snapshot of the monitoring session. EMPTY stands for "no session yet": nothing may be captured.
 */
data class SessionInfo(
    val instanceId: String,
    val sessionId: String,
    val sessionActive: Boolean,
    val eventReporting: Boolean,
    val isUserBehaviorDataCollectionLevel: Boolean,
    val isActiveGrailSession: Boolean,
    val isGrailEventsCanBeCaptured: Boolean,
) {
    companion object {
        @JvmField
        val EMPTY = SessionInfo(
            instanceId = "",
            sessionId = "",
            sessionActive = false,
            eventReporting = false,
            isUserBehaviorDataCollectionLevel = false,
            isActiveGrailSession = false,
            isGrailEventsCanBeCaptured = false,
        )
    }
}
