/*
 * Holds the "promotionBanners" array; RewardsBannerResponse filters out its null entries before
 * unwrapping each one.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPromotionBanners(
   @param:JsonProperty("promotionBanners") @field:JsonProperty("promotionBanners") val promotionBanners: List<RewardsPromotionBannerInstanceConnection>?
)
