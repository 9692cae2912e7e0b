/*
 * Describes a notification banner with an optional link, read from JSON.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Property names differ from their keys: "barColor" fills notificationMode and "asideLink" fills
 * link.
 */
data class RewardsPageNotificationBanner(
    @JsonProperty("asideLink")
    val link: RewardsPageLink?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("barColor")
    val notificationMode: String?,
    @JsonProperty("bannerTitle")
    val title: String?
)
