package rum.view

import app.defaults.UserSession

/**
 * Snapshot of the current view identity, used to stamp outgoing RUM events.
 *
 * @property id Unique identifier for the current view instance.
 * @property name Assigned view name, or null.
 * @property detectedName Detected view name, or null.
 * @property sequenceNumber Sequence number of the view.
 * @property userSession The session that was active when this context was captured, or null.
 */
data class ViewContext(
    val id: String,
    val name: String? = null,
    val detectedName: String? = null,
    val sequenceNumber: Int,
    val userSession: UserSession? = null,
)
