/*
 * One entry of the components array, carrying the nullable "rewardsPromotionBanner" object read by
 * RewardsBannerResponse.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPromotionBannerComponent(
   @param:JsonProperty("rewardsPromotionBanner") @field:JsonProperty("rewardsPromotionBanner") val rewardsPromotionBanner: RewardsPromotionBanner?
)
