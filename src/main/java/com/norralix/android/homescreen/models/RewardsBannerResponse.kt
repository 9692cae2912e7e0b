package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBannerResponse(@param:JsonProperty("page") @field:JsonProperty("page") val page: RewardsBannerContentResponse?) {

   /**
    * The promotion banner contents of the first page component, resolved once on construction
    */
   val banners: List<RewardsPromotionBannerContent>?

   init {
      // Further components are ignored; an empty components list leaves banners null
      val component = page?.content?.content?.components?.firstOrNull()
      val promotionBanners = component?.rewardsPromotionBanner?.componentConnection?.promotionBanners
      // Entries without an instance node are dropped, so an empty list means none resolved
      banners = promotionBanners?.filterNotNull()?.mapNotNull { it.instanceConnection }
   }
}
