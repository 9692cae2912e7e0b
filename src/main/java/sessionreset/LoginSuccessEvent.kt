package sessionreset

/**
 * Posted on the EventBus after a user logged in; the application refreshes the membership of the
 * new user on it.
 */
class LoginSuccessEvent
