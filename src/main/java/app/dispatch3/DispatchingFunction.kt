/*
 * Wraps an accepted, already sanitized JSON event string and its byte size into EventArgs and
 * hands them to StoreEventCoroutine on the dispatcher's scope. The record timestamp is the
 * UI-thread request time fixed at construction, not the time invoke runs.
 */
package app.dispatch3

import app.events.EventArgs
import logging.Logger
import kotlinx.coroutines.launch

internal class DispatchingFunction(
    private val eventDispatcherImpl: EventDispatcher,
    private val uiThreadRequestTimestamp: Long,
) : Function2<Int, String, Unit> {
    override fun invoke(eventBytesSize: Int, sanitizedJsonString: String) {
        Logger.devLog(
            "dtxDispatchingEvents",
            "event is accepted with size $eventBytesSize bytes",
        )
        val eventArgs = EventArgs(
            eventData = sanitizedJsonString,
            recordTimestamp = uiThreadRequestTimestamp,
            isApiReported = false,
            eventBytesSize = eventBytesSize,
        )
        // The launch is asynchronous, so invoke returns without waiting for the event to be
        // stored.
        eventDispatcherImpl.scope.launch(StoreEventCoroutine(eventDispatcherImpl, eventArgs))
    }
}
