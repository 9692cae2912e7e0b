package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.concurrent.TimeUnit

/**
 * Class used for formatting PDP delivery times.
 */
@Suppress("ComplexMethod")
data class PDPDeliveryTimerFormat(
    @param:JsonProperty("hoursFormat")
    @field:JsonProperty("hoursFormat")
    val hoursFormat: String,
    @param:JsonProperty("hourFormat")
    @field:JsonProperty("hourFormat")
    val hourFormat: String,
    @param:JsonProperty("minutesFormat")
    @field:JsonProperty("minutesFormat")
    val minutesFormat: String,
    @param:JsonProperty("minuteFormat")
    @field:JsonProperty("minuteFormat")
    val minuteFormat: String,
    @param:JsonProperty("secondsFormat")
    @field:JsonProperty("secondsFormat")
    val secondsFormat: String,
    @param:JsonProperty("secondFormat")
    @field:JsonProperty("secondFormat")
    val secondFormat: String,
    @param:JsonProperty("hoursMinutesFormat")
    @field:JsonProperty("hoursMinutesFormat")
    val hoursMinutesFormat: String,
    @param:JsonProperty("minutesSecondsFormat")
    @field:JsonProperty("minutesSecondsFormat")
    val minutesSecondsFormat: String,
    @param:JsonProperty("onlySecondsFormat")
    @field:JsonProperty("onlySecondsFormat")
    val onlySecondsFormat: String,
) {
    /**
     * Formats [secondsRemaining] as hours, minutes and seconds using the configured format strings.
     * The singular format is used for a unit whose value is at most one.
     *
     * @param secondsRemaining The time left until the timer reaches zero, in seconds.
     * @return The timer text: hours and minutes if at least an hour is left, minutes and seconds if
     * at least a minute is left, otherwise only seconds.
     */
    fun formatTimer(secondsRemaining: Int): String {
        // TimeUnit conversions take Long values.
        val fullSeconds = secondsRemaining.toLong()
        val hours = TimeUnit.SECONDS.toHours(fullSeconds)
        // Minutes exclude whole hours. For example, 3725 seconds gives hours 1, minutes 2 and
        // seconds 5.
        val minutes = TimeUnit.SECONDS.toMinutes(fullSeconds % TimeUnit.HOURS.toSeconds(1))
        val seconds = fullSeconds % TimeUnit.MINUTES.toSeconds(1)

        // The check is at most one, not exactly one, so zero also takes the singular format. So
        // does any negative value, which lands in onlySecondsFormat.
        val hoursResult = (hourFormat.takeIf { hours <= 1 } ?: hoursFormat)
            .replace("{HOURS}", hours.toString())

        val minutesResult = (minuteFormat.takeIf { minutes <= 1 } ?: minutesFormat)
            .replace("{MINUTES}", minutes.toString())

        val secondsResult = (secondFormat.takeIf { seconds <= 1 } ?: secondsFormat)
            .replace("{SECONDS}", seconds.toString())

        // Only two units are shown, so 3725 seconds uses hoursMinutesFormat and the 5 seconds are
        // dropped. Each placeholder is replaced only where the chosen format contains it.
        return when {
            hours > 0 -> hoursMinutesFormat
            minutes > 0 -> minutesSecondsFormat
            else -> onlySecondsFormat
        }.replace("{HOURS}", hoursResult).replace("{MINUTES}", minutesResult)
            .replace("{SECONDS}", secondsResult)
    }
}
