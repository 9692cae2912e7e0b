/*
 * Maps one rewards banner's JSON to a title, subtitle, optional FeatureLink and list of tier
 * strings.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All four fields are nullable, so callers must handle a missing title, subtitle, link or tiers.
 */
data class RewardsBanner(
    @JsonProperty("title") val title: String?,
    @JsonProperty("subtitle") val subtitle: String?,
    @JsonProperty("link") val link: FeatureLink?,
    @JsonProperty("tiers") val tiers: List<String>?
)
