/*
 * Holds the promotion codes read from the promotionCode JSON key; the list may be null.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class V9PromoCode(

    @JsonProperty("promotionCode")
    val promotionCode: List<PromotionCode>?
)
