package useraction

import rum.RumConfiguration
import logging.Logger

/**
 * A short history of the user actions that have most recently finished.
 */
internal class Graveyard(
    private val retentionMs: Long =
        RumConfiguration.EVENT_RETENTION_TIME.inWholeMilliseconds,
) {
    /* Entries are in the order in which they were buried. */
    private val entries = ArrayDeque<GraveyardEntry>()

    fun bury(entry: GraveyardEntry) {
        entries.addLast(entry)
        // The newest end time sets the cutoff. For example, end 10000 with retention 3000 evicts
        // entries that started before 7000.
        val cutoff = entry.endTime - retentionMs
        var evicted = 0
        // Eviction stops at the first entry that is still fresh, so an older entry buried after it
        // stays until it reaches the front.
        while (entries.isNotEmpty() && entries.first().startTime < cutoff) {
            entries.removeFirst()
            evicted++
        }
        if (evicted > 0) {
            Logger.devLog(
                "dtxUserAction",
                "graveyard: buried ${entry.instanceId}, evicted $evicted stale entry(s)",
            )
        } else {
            Logger.devLog("dtxUserAction", "graveyard: buried ${entry.instanceId}")
        }
    }

    /**
     * Returns a copy, which later burials do not change.
     */
    fun tombstones(): List<GraveyardEntry> = entries.toList()
}
