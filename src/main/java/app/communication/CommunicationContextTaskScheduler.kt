package app.communication

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 *  CommunicationContextTaskScheduler does the scheduling of data task.
 *  If timer has been started during CommunicationState.Idle, it needs
 *  to be explicitly cancelled before restarting the timer.
 */
class CommunicationContextTaskScheduler(
    private val scope: CoroutineScope,
    private val interval: Duration = 5.toDuration(DurationUnit.MINUTES),
) {
    private var timerJob: Job? = null

    /**
     * Schedule a task to be executed periodically.
     * The task will be cancelled if ongoing timer job is found.
     *
     * @param state current communication state
     * @param block the task to be executed
     */
    internal fun scheduleTask(state: CommunicationState, block: suspend () -> Unit) {
        // Starts a timer only when none is running and the state is Idle. Any other state, or a
        // second Idle call while a timer runs, cancels the timer instead.
        if (timerJob == null && state == CommunicationState.Idle) {
            timerJob?.cancel()
            timerJob = null
            timerJob =
                scope.launch {
                    while (isActive) {
                        // Waits before running the block, so the first run comes one interval
                        // after scheduling (five minutes by default).
                        delay(interval)
                        block()
                    }
                }
        } else {
            timerJob?.cancel()
            timerJob = null
        }
    }

    /**
     *  Stops execution of the task.
     *  It needs to be always explicitly called to cancel ongoing timer.
     */
    internal fun stopExecution() {
        timerJob?.cancel()
        timerJob = null
    }
}
