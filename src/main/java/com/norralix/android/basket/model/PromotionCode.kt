/*
 * Pairs a promotion code with its associated promotions, and either of the two may be null.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PromotionCode(
    @JsonProperty("code")
    val code: String?,
    @JsonProperty("associatedPromotion")
    val associatedPromotion: List<AssociatedPromotion>?
)
