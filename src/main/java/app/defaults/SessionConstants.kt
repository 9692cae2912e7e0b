/*
 * Holds the fixed session limits: an 8-hour maximum lifetime, a 30-minute inactivity timeout, and
 * the event characteristics that refresh a session.
 */
package app.defaults

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object SessionConstants {
    val maxSessionDuration: Duration = 8.toDuration(DurationUnit.HOURS)
    val inactivityTimeout: Duration = 30.toDuration(DurationUnit.MINUTES)
    val refreshCharacteristics = setOf("characteristics.has_navigation", "characteristics.has_user_action")
}
