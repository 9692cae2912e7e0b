/*
 * Waits the maximum session duration and then, under the manager's lock, rolls a still-active
 * session into a new one through startNewSession, handing it the current session. A session that
 * is already inactive is only logged and left unchanged.
 */
package app.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Starts a new session if the current session is still active after the max duration timer has fired;
 * an inactive session is left as it is.
 */
internal class MaxDurationTimerJob(private val manager: UserSessionManager) {

    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        delay(SessionConstants.maxSessionDuration)
        synchronized(manager.lock) {
            // This is checked after the lock is acquired because the scope may be cancelled while
            // this coroutine is blocked waiting for it. A cancelled timer must not roll the
            // session over.
            if (scope.isActive) {
                if (manager.currentSession?.isActive == true) {
                    UserSessionManager.log(
                        "session=${manager.currentSession?.sessionId} " +
                            "max duration timer fired " +
                            "after ${SessionConstants.maxSessionDuration} - starting new session",
                    )
                    manager.startNewSession(manager.currentSession)
                } else {
                    UserSessionManager.log(
                        "session=${manager.currentSession?.sessionId} " +
                            "max duration timer fired " +
                            "after ${SessionConstants.maxSessionDuration} - session inactive - doing nothing",
                    )
                }
            } else {
                UserSessionManager.log("max duration timer fired but was cancelled while waiting for lock")
            }
        }
    }
}
