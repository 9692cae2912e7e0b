package app.defaults

/**
 * Represents the state of a user session.
 *
 * @property sessionId An alphanumeric identifier for the session.
 * @property userId An alphanumeric identifier for the user.
 * @property sequenceNumber Indicates the position of this session in a sequence of sessions (1..n).
 * @property isActive A boolean indicating if the session is currently active (`true`), or inactive(`false`).
 */
internal data class UserSession(
    val sessionId: String,
    val userId: String,
    val sequenceNumber: Long,
    val isActive: Boolean,
) {
    companion object {
        /**
         * Sentinel with empty ids and sequence -1; updateSession treats it like null and clears
         * the stored session.
         */
        val DISABLED = UserSession("", "", -1, false)
    }
}
