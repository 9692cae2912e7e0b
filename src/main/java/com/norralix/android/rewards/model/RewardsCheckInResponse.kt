/*
 * Binds the JSON key registerCheckIn to checkInData, so the Kotlin name differs from the key.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsCheckInResponse (
    @JsonProperty("registerCheckIn") val checkInData: RewardsCheckInData?
)
