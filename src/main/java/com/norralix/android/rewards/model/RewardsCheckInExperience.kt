/*
 * Carries only the experience name from JSON, and that name may be null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsCheckInExperience (
        @JsonProperty("name") val name: String?
)
