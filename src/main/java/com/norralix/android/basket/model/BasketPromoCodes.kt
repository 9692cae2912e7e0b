/*
 * Maps the JSON "promotionCode" array; the list is null when that key is absent.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BasketPromoCodes(
    @JsonProperty("promotionCode") val promotionCodes: List<PromotionCode>?
)
