package app.waitingroom

/**
 * Posted on the EventBus when a response or page turned out to be the shop's waiting room; the
 * screen at the front opens the configured waiting-room action with [url].
 */
class WaitingRoomEvent(val url: String)
