package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/** A list of [RewardsBanner]s. */
data class RewardsBanners(
    @JsonProperty("banners") val banners: List<RewardsBanner> = emptyList()
)
