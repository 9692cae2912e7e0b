package app.communication

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  RequestScheduler provides the mechanism to schedule suspending blocks
 *  for later execution.
 */
class RequestScheduler(private val scope: CoroutineScope) {

    private var job: Job? = null

    /**
     * Schedule the next communication request in the provided time.
     * @param duration the time till the next request from now.
     * @param block the suspending block to schedule.
     */
    suspend fun schedule(duration: Duration, block: suspend () -> Unit) {
        // Waits for the previous job to finish cancelling before launching, so at most one block
        // is pending or running.
        job?.cancelAndJoin()

        job =
                scope.launch {
                    // A cancelled job stops here, so a replaced block that has not yet started
                    // never runs.
                    delay(duration)
                    block()
                }
    }

    suspend fun stopExecution() {
        job?.cancelAndJoin()
    }
}
