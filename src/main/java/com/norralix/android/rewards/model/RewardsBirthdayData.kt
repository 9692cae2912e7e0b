/*
 * Holds a birthday as separate nullable date, month and year integers, with no range checks.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBirthdayData(
    @JsonProperty("date") val date: Int?,
    @JsonProperty("month") val month: Int?,
    @JsonProperty("year") val year: Int?
)
