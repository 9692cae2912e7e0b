package rum.view

import logging.Logger
import org.json.JSONObject

/**
 * Tracks a source navigation event from its start until [close] is called.
 *
 * [isClosed] and [viewContext] use @Volatile for safe cross-thread reads.
 */
class NavigationEvent(
    /** Name of the source view. */
    private val sourceName: String?,
    /** Detected name of the source view. */
    private val sourceDetectedName: String?,
    /** Instance ID of the source view, if available. */
    private val sourceInstanceId: String?,
    /** Start timestamp in milliseconds since the epoch. */
    private val startTimeMs: Long,
    /** True if this navigation may be sent automatically. */
    val isAutoSendable: Boolean,
) {
    /** Set to true by [close]. */
    @Volatile
    var isClosed: Boolean = false
        private set

    /** Populated by [enrichWithViewContext]. */
    @Volatile
    private var viewContext: ViewContext? = null

    /**
     * This is idempotent, and nothing here reopens the event.
     */
    fun close(): NavigationEvent {
        isClosed = true
        return this
    }

    /**
     * Passing null clears a previously set context. This is allowed after close.
     */
    fun enrichWithViewContext(viewContext: ViewContext?): NavigationEvent {
        this.viewContext = viewContext
        return this
    }

    /**
     * Converts this navigation event to the unified RUM event JSON format.
     *
     * @return JSON object with unified RUM event fields, or null if not closed.
     */
    fun toJson(): JSONObject? {
        // Read the volatile field once so that all destination fields come from one snapshot.
        val vc = viewContext
        // Enrichment after close still shows up in later conversions.
        if (!isClosed) {
            Logger.devLog("dtxNavigation", "Cannot convert incomplete NavigationEvent to JSON")
            return null
        }

        return JSONObject().apply {
            put("start_time", startTimeMs)
            // Navigation is a point-in-time event, so duration is always 0.
            put("duration", 0)
            put("characteristics.has_navigation", true)

            // Source view fields
            sourceInstanceId?.let { put("view.source.instance_id", it) }
            sourceName?.let { put("view.source.name", it) }
            sourceDetectedName?.let { put("view.source.detected_name", it) }

            // Destination view fields
            vc?.let {
                // Id and sequence number are written whenever a context exists. Names are written
                // only when non-null.
                put("view.instance_id", it.id)
                put("view.sequence_number", it.sequenceNumber)
            }
            vc?.detectedName?.let { put("view.detected_name", it) }
            vc?.name?.let { put("view.name", it) }
        }
    }
}
