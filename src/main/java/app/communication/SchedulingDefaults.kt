package app.communication

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Default interval of how often the scheduler checks for data. */
internal val DEFAULT_SCHEDULING_TIME = 120L.toDuration(DurationUnit.SECONDS)
