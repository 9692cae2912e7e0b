package rum.view

import app.config.RumConfiguration

/**
 * Maintains a time-bounded history of [ViewContext] entries so that events
 * can be stamped with the view that was active when the event actually occurred.
 *
 * Each entry records when a view started and, once known, when it ended.
 * [findAt] returns the [ViewContext] that was active at a given timestamp.
 *
 * Entries that ended before [RumConfiguration.EVENT_RETENTION_TIME] are pruned
 * whenever a new view is recorded.
 */
class ViewContextHistory {
    /**
     * endingAtMs stays null while the view is still open.
     */
    private data class ViewContextEntry(
        val startingAtMs: Long,
        val viewContext: ViewContext,
        val endingAtMs: Long? = null,
    )

    /**
     * Entries are kept in start order, oldest first.
     */
    private val entries = ArrayDeque<ViewContextEntry>()

    /** Sets the ending timestamp on the most recent entry. */
    fun enrichWithEndingTime(endingAtMs: Long) {
        /**
         * Only the newest entry is updated. An empty history ignores the call, and a repeat call
         * overwrites the end time.
         */
        val last = entries.removeLastOrNull() ?: return
        entries.addLast(last.copy(endingAtMs = endingAtMs))
    }

    /** Finds the [ViewContext] that was active at [timeMs], or null. */
    fun findAt(timeMs: Long): ViewContext? =
        entries
            .lastOrNull { entry ->
                entry.startingAtMs <= timeMs &&
                    (entry.endingAtMs == null || entry.endingAtMs >= timeMs)
            }?.viewContext

    /** Records a new view start and prunes expired entries. */
    fun record(
        timeMs: Long,
        viewContext: ViewContext,
    ) {
        // findAt scans from the newest entry. A time on a boundary, or one covered by overlapping
        // entries, resolves to the latest start.
        entries.addLast(
            ViewContextEntry(
                startingAtMs = timeMs,
                viewContext = viewContext,
            ),
        )

        // Prune entries that ended before the retention window.
        val cutoffMs = timeMs - RumConfiguration.EVENT_RETENTION_TIME.inWholeMilliseconds
        // E.g. timeMs 1_000_000 with 300_000 ms retention gives cutoff 700_000.
        while (entries.isNotEmpty()) {
            val first = entries.first()
            // Pruning stops at the first open or recent entry, so older expired entries behind it
            // stay. Open entries are never pruned.
            if (first.endingAtMs == null || first.endingAtMs >= cutoffMs) break
            entries.removeFirst()
        }
    }
}
