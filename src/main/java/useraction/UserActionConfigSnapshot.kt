package useraction

import app.oneagent.storage.ServerConfiguration

/**
 * Snapshot of the user action settings of the server configuration.
 *
 */
data class UserActionConfigSnapshot(
    /**
     * Maximum duration (in ms) of user actions.
     */
    val maxDurationMs: Long,

    /**
     * Maximum delay (in ms) of user actions after last activity.
     */
    val activityEndDelayMs: Long,
) {
    companion object {
        /**
         * Copies the two values once, so later server configuration changes do not alter actions
         * holding this snapshot.
         */
        fun from(config: ServerConfiguration): UserActionConfigSnapshot {
            return UserActionConfigSnapshot(config.uaMaxDurationMs, config.uaActivityEndDelayMs)
        }
    }
}
