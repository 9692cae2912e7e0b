package useraction

/**
 * Significant events handled by the user action manager.
 */
sealed class SignificantEvent {
    /**
     * Navigation change.
     */
    object Navigation : SignificantEvent() {
        /**
         * Readable name, used when the manager logs an ignored significant event.
         */
        override fun toString(): String = "Navigation"
    }

    /**
     * Outgoing web request.
     */
    object WebRequest : SignificantEvent() {
        override fun toString(): String = "WebRequest"
    }
}
