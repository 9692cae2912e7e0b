package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Response holding the available colour variants.
 */
data class VariantResponse(
    @JsonProperty("colours") val colours: List<Colour>
)
