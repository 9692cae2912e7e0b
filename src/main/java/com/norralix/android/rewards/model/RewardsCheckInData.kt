/*
 * Wraps the experience reported for a check-in, which stays null when absent.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsCheckInData (
    @JsonProperty("experience") val experience: RewardsCheckInExperience?
)
