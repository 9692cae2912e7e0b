/*
 * Narrows a TouchState to its pending or tracking form, returning null for any other state.
 */
package gesture

fun TouchState.asPending(): TouchState.PendingState? = when (this) {
    is TouchState.PendingState -> this
    else -> null
}

fun TouchState.asTracking(): TouchState.Tracking? = when (this) {
    is TouchState.Tracking -> this
    else -> null
}
