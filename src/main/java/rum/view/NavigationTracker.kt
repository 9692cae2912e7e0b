package rum.view

import logging.Logger
import app.time.TimeProvider
import java.util.concurrent.atomic.AtomicReference

/**
 * Manages the active source navigation state.
 *
 * Contains the logic for initiating a navigation.
 */
class NavigationTracker(private val timeProvider: TimeProvider) {

    /**
     * Readers and clearActiveNavigation are unsynchronized and rely on this atomic reference
     * alone.
     */
    private val activeNavigation = AtomicReference<NavigationEvent?>(null)

    /** Returns the active navigation event, or null if there is none. */
    fun getActiveNavigation(): NavigationEvent? = activeNavigation.get()

    /**
     * Starts a new active source navigation event.
     * If one already exists, replaces it.
     *
     * @param autoSendable True if the navigation may be sent automatically.
     * @return The new [NavigationEvent].
     */
    @Synchronized
    fun startNavigation(
        sourceName: String?,
        sourceDetectedName: String?,
        sourceInstanceId: String? = null,
        autoSendable: Boolean,
    ): NavigationEvent {
        // The check and set run under @Synchronized, so concurrent starts cannot interleave.
        if (activeNavigation.get() != null) {
            Logger.devLog("dtxNavigation", "Replacing active navigation with a new one")
        }
        val nav =
            NavigationEvent(
                sourceName = sourceName,
                sourceDetectedName = sourceDetectedName,
                sourceInstanceId = sourceInstanceId,
                startTimeMs = timeProvider.millisSinceEpoch(),
                isAutoSendable = autoSendable,
            )
        // The replaced event is not closed. Holders of it keep their reference.
        activeNavigation.set(nav)
        return nav
    }

    /** Clears the active navigation event. */
    fun clearActiveNavigation() {
        // This clears whatever is active, even a navigation started after the caller's.
        activeNavigation.set(null)
    }
}
