/*
 * Binds the "components" array; RewardsBannerResponse reads only its first entry.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBannerContentComponents(@param:JsonProperty("components") @field:JsonProperty("components") val components: List<RewardsPromotionBannerComponent>?)
