/*
 * Supplies the start time unchanged and the duration truncated to whole milliseconds, so 1.9 ms
 * becomes 1.
 */
package rum.attributes

class TimeMetricsAttributes(private val metrics: TimeMetrics): AttributeSupplier {
    override fun supply(): List<Attribute> {
        return buildList {
            addAttribute("start_time", metrics.startTime)
            addAttribute("duration", metrics.duration.inWholeMilliseconds)
        }
    }
}
