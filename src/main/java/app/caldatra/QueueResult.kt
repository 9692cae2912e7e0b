package app.caldatra

/**
 * Sealed class to communicate the result of a queue upwards.
 */
sealed class QueueResult {
    data object QueuePassed : QueueResult()
    /**
     * Sent when the user leaves or closes the queue without passing it.
     */
    data object QueueClosed : QueueResult()
    data object QueueError : QueueResult()
}
