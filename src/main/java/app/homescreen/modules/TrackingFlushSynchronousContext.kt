package app.homescreen.modules

import androidx.lifecycle.Lifecycle

/**
 * Why a module's tracked positions are handed to the screen outside the normal visibility
 * callbacks.
 */
sealed class TrackingFlushSynchronousContext {
    /** The screen went through [event], for example ON_PAUSE. */
    data class LifecycleEvent(val event: Lifecycle.Event) : TrackingFlushSynchronousContext()
}
