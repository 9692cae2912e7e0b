/*
 * Unwraps one "instanceConnection" edge to its node. RewardsBannerResponse drops every entry whose
 * instanceConnection resolves to null through mapNotNull.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class RewardsPromotionBannerInstanceConnection(
   @param:JsonProperty("instanceConnection") @field:JsonProperty("instanceConnection") private val _instanceConnection: Edge<RewardsPromotionBannerContent>?
) {
   val instanceConnection = _instanceConnection?.node
}
