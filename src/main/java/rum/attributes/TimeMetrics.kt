/*
 * Holds a start time together with a duration for one measured span.
 */
package rum.attributes

import kotlin.time.Duration

data class TimeMetrics(val startTime: Long, val duration: Duration)
