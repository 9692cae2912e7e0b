package app.notifications3

/**
 * Event posted after push registration attempt
 */
data class RegisteredForPushEvent(val success: Boolean) {
    /**
     * Gives the same text as the generated data class form.
     */
    override fun toString(): String = "RegisteredForPushEvent(success=$success)"
}
