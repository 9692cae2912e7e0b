/*
 * Waits the throttler's delay in seconds, then, while holding its lock, sends its listener one
 * summary of the collected invalid event ids in sorted order and clears them.
 */
package events

import kotlin.concurrent.withLock
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

suspend fun processInvalidEventCoroutine(throttler: EventThrottler) {
    delay(throttler.delay.toDuration(DurationUnit.SECONDS))
    throttler.lock.withLock {
        val summary = "Detected invalid event(s) with ids [${
            throttler.invalidEvents.sorted().joinToString(",")
        }]"
        throttler.invalidEvents.clear()
        throttler.listener.onInvalidEventSummary(summary)
    }
}
