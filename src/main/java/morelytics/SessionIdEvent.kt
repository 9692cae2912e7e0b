package morelytics

/**
 * Posted on the EventBus by the Morelytics SDK when a session response carries a new session id.
 */
class SessionIdEvent(val sessionId: String?)
