/*
 * A promotion's id and description, each read from JSON and each nullable.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AssociatedPromotion (
    @JsonProperty(value = "promotionId")
    val promotionId: String?,

    @JsonProperty(value = "description")
    val description: String?
)
