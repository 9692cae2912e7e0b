package com.norralix.android.rennemex.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The list is nullable, so a missing "renneMex" key gives null, not an empty list.
 */
data class RenneMexResponseParent(
    @JsonProperty("renneMex") val renneMex: List<ProductRecommendation>?
)
