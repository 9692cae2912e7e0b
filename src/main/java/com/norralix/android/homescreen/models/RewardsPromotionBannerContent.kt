/*
 * Banner text, app link and tiers bound from JSON, with "titleBanner" mapped to title.
 * RewardsBannerResponse collects these nodes into its banners list, and any field may be null.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPromotionBannerContent(
   @param:JsonProperty("appLink") @field:JsonProperty("appLink") val link: RewardsBannerLink?,
   @param:JsonProperty("subtitle") @field:JsonProperty("subtitle") val subtitle: String?,
   @param:JsonProperty("tiers") @field:JsonProperty("tiers") val tiers: List<String>?,
   @param:JsonProperty("titleBanner") @field:JsonProperty("titleBanner") val title: String?
)
