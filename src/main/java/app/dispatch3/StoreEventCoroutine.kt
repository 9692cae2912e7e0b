/*
 * Suspending task that logs a stored event and then puts it into the dispatcher's database source.
 */
package app.dispatch3

import storage.StoredEvent
import logging.Logger

internal class StoreEventCoroutine(
    private val dispatcher: EventDispatcher,
    private val event: StoredEvent
) {
    suspend fun run() {
        Logger.devLog(
            "dtxDispatchingEvents", "storing event: $event"
        )
        dispatcher.databaseSource.put(event)
    }
}
