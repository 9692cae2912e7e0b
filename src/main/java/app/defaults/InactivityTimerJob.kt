package app.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Inactivity timer: after the inactivity timeout has elapsed, the session is marked inactive,
 * unless the timer was cancelled while waiting for the lock.
 */
internal class InactivityTimerJob(val manager: UserSessionManager) {

    suspend operator fun invoke(
        scope: CoroutineScope,
    ) {
        delay(SessionConstants.inactivityTimeout)
        // The delay runs outside the lock, and the job may be cancelled while waiting for it.
        // isActive is rechecked after acquiring the lock so that a cancelled timer never marks the
        // session inactive.
        synchronized(manager.lock) {
            if (scope.isActive) {
                UserSessionManager.log(
                    "session=${manager.currentSession?.sessionId} " +
                        "inactivity timer fired " +
                        "after ${SessionConstants.inactivityTimeout} - marking inactive",
                )

                manager.markSessionInactive()
            } else {
                UserSessionManager.log(
                    "inactivity timer fired but was cancelled while waiting for lock",
                )
            }
        }
    }
}
