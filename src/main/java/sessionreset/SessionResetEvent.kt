package sessionreset

/**
 * Posted on the EventBus when the session state shown in the screens changed (for example the
 * Norralix Plus subscription status was reset); open screens redraw their badges on it.
 */
class SessionResetEvent
