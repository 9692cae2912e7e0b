/*
 * Exposes the node of the "componentConnection" edge as componentConnection, which is null when
 * the edge is absent, so callers skip the edge level.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class RewardsPromotionBanner(
   @param:JsonProperty("componentConnection") @field:JsonProperty("componentConnection") private val _componentConnection: Edge<RewardsPromotionBanners>?
) {
   val componentConnection = _componentConnection?.node
}
