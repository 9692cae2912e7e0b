package useraction

import org.json.JSONObject

/**
 * Represents an user action candidate that is not yet active.
 *
 * @property startTime Timestamp of when this candidate has been created.
 * @property userInteractionEvent The user interaction event that resulted in creation of this candidate.
 * @property configSnapshot Snapshot of the user action configuration that is used for this instance.
 */
class UserActionCandidate(
    val startTime: Long,
    val userInteractionEvent: JSONObject,
    val configSnapshot: UserActionConfigSnapshot,
    val isSuppressedUia: Boolean,
) {
    /**
     * The active action starts at the time this candidate was created and uses the snapshotted
     * config, not the current server configuration.
     */
    internal fun promoteToActiveUserAction(type: UserAction.Type): UserAction {
        return UserAction.createAutoDetected(
            startTime,
            type,
            configSnapshot,
            UserInteractionMemory.from(userInteractionEvent),
        )
    }
}
