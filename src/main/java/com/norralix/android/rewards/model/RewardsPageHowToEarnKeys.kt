/*
 * Describes one way to earn keys, deserialized by Jackson from JSON.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys "displayidkey", "image" and "title1" differ from their property names.
 */
data class RewardsPageHowToEarnKeys(
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("displayidkey")
    val displayIdKey: Boolean?,
    @JsonProperty("image")
    val imageUrl: String?,
    @JsonProperty("title1")
    val title: String?
)
