package com.norralix.android.push.fcm.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param startDate The start date of the event
 * @param endDate The end date of the event
 * @param location The location of the event
 * @param title The title of the event
 * @param allDay Indicates whether or not the event will display as all-day
 */
data class Event(
        @JsonProperty("title") val title: String?,
        @JsonProperty("startDate") val startDate: Long,
        @JsonProperty("endDate") val endDate: Long,
        @JsonProperty("location") val location: String?,
        @JsonProperty("allDay") val allDay: Boolean = false,
)
