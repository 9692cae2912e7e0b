/*
 * Jackson-mapped feedback reason; JSON "preselected" maps to selected, and missing fields default
 * to empty and false.
 */
package com.norralix.android.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FeedbackReason(
    @JsonProperty("title") val title: String = "",
    @JsonProperty("preselected") val selected: Boolean = false
)
