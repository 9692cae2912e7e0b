package com.norralix.android.stores.models

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A data class representing an event model.
 *
 * @property name The name of the event.
 * @property description The description of the event.
 * @property image The image link associated with the event.
 * @property link The link related to the event.
 * @property startTime The start time of the event.
 * @property endTime The end time of the event.
 */
data class Event(

        @JsonProperty("name")
        val name: String,

        @JsonProperty("description")
        val description: String,

        @JsonProperty("image")
        val image: String,

        @JsonProperty("link")
        val link: String,

        @JsonProperty("startTime")
        val startTime: String,

        @JsonProperty("endTime")
        val endTime: String

) {

    /**
     * Each access builds a new formatter, so the applyPattern calls below change only their local
     * copy and never the parse pattern used by startDate and endDate.
     */
    private val dateFormat get() = SimpleDateFormat(NNSettingsString("StoreEventDateFormat"), Locale.ROOT)

    /**
     * An unparseable time gives null instead of throwing.
     */
    val startDate: Date? get() = try { dateFormat.parse(startTime) } catch (_: ParseException) { null }
    val endDate: Date? get() = try { dateFormat.parse(endTime) } catch (_: ParseException) { null }

    /**
     * Parses with the event pattern, then formats with the display pattern. Gives an empty string
     * when startTime does not parse.
     */
    val evenStartDate: String get() {
        val format = dateFormat
        format.applyPattern(NNSettingsString("DateFormat"))
        return startDate?.let { format.format(it) }.orEmpty()
    }

    val evenEndDate: String get() {
        val format = dateFormat
        format.applyPattern(NNSettingsString("FullDateFormat"))
        return endDate?.let { format.format(it) }.orEmpty()
    }
}
