/*
 * Holds a nullable title and action string read from JSON.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageLink(
    @JsonProperty("action")
    val action: String?,
    @JsonProperty("title")
    val title: String?
)
