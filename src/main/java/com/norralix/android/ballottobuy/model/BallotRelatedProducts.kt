package com.norralix.android.ballottobuy.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class describing Ballot To Buy related products.
 *
 * @property drawsList A list of [BallotRelatedProduct] containing all of the related products.
 */
data class BallotRelatedProducts(@JsonProperty("draws") val drawsList: List<BallotRelatedProduct> = emptyList())
