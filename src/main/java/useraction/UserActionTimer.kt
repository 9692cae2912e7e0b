/*
 * Runs delayed callbacks for a user action on three independent slots: validation, end and maximum
 * duration. Each slot holds at most one pending coroutine. Scheduling a slot cancels that slot's
 * previous job first, so only its latest schedule fires. Each callback runs after its delay while
 * holding the supplied lock, so callbacks from different slots never run at the same time.
 */
package useraction

import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger

class UserActionTimer(
    private val coroutineScope: CoroutineScope,
    private val lock: ReentrantLock
) {
    private var validationJob: Job? = null
    private var endDelayJob: Job? = null
    private var maxDurationJob: Job? = null

    // ---------------------------------------------------------------------
    // Schedule methods
    // ---------------------------------------------------------------------

    fun scheduleValidationDelay(delayMs: Long, action: () -> Unit) {
        // A non-null job here means an earlier validation delay is still pending, so the restart
        // is logged as a reset. For example, scheduling 500ms and then scheduling again 300ms
        // later makes the callback fire at 800ms.
        if (validationJob != null) {
            Logger.devLog("dtxUserAction", "scheduling validation delay: ${delayMs}ms (resetting, new UIA arrived during validation period)")
        } else {
            Logger.devLog("dtxUserAction", "scheduling validation delay: ${delayMs}ms")
        }
        validationJob?.cancel()
        validationJob = launchTimer(delayMs) {
            // Cleared under the lock before the callback runs, so a reschedule made from inside
            // the action is not logged as a reset.
            validationJob = null
            action()
        }
    }

    fun scheduleEndDelay(delayMs: Long, action: () -> Unit) {
        Logger.devLog("dtxUserAction", "scheduling end delay: ${delayMs}ms")
        endDelayJob?.cancel()
        // Unlike the other two slots, this job reference is kept after firing and is dropped only
        // by cancelEndDelay or cancelAll.
        endDelayJob = launchTimer(delayMs) { action() }
    }

    fun scheduleMaxDuration(delayMs: Long, action: () -> Unit) {
        Logger.devLog("dtxUserAction", "scheduling max duration: ${delayMs}ms")
        maxDurationJob?.cancel()
        maxDurationJob = launchTimer(delayMs) {
            maxDurationJob = null
            action()
        }
    }

    // ---------------------------------------------------------------------
    // Cancel methods
    // ---------------------------------------------------------------------

    fun cancelValidationDelay() {
        Logger.devLog("dtxUserAction", "cancelling validation delay")
        validationJob?.cancel()
        validationJob = null
    }

    fun cancelEndDelay() {
        Logger.devLog("dtxUserAction", "cancelling end delay")
        endDelayJob?.cancel()
        endDelayJob = null
    }

    fun cancelMaxDuration() {
        Logger.devLog("dtxUserAction", "cancelling max duration timer")
        maxDurationJob?.cancel()
        maxDurationJob = null
    }

    fun cancelAll() {
        Logger.devLog("dtxUserAction", "cancelling all timers")
        validationJob?.cancel(); validationJob = null
        endDelayJob?.cancel(); endDelayJob = null
        maxDurationJob?.cancel(); maxDurationJob = null
    }

    // ---------------------------------------------------------------------
    // Internal machinery
    // ---------------------------------------------------------------------

    /**
     * Launches a coroutine that sleeps [delayMs], acquires [lock], and runs [action].
     */
    private fun launchTimer(
        delayMs: Long,
        action: () -> Unit
    ): Job {
        return coroutineScope.launch {
            // delay throws if the job is cancelled while sleeping, so a cancelled timer never
            // reaches the lock.
            delay(delayMs)

            // Checks if cancellation occurred during delay
            ensureActive()

            // lock() is held only for the duration of [action] — not the delay.
            // The delay above runs unlocked so other timers are never blocked by
            // a sibling's sleep.
            lock.lock()
            try {
                // Checks if cancelled while waiting for lock
                ensureActive()
                action()
            } finally {
                lock.unlock()
            }
        }
    }

}
