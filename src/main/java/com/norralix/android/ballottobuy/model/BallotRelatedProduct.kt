package com.norralix.android.ballottobuy.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class describing a Ballot To Buy related product.
 *
 * @property relatedProductID The ID of the related product.
 * @property relatedProductImage The image of the related product.
 * @property relatedProductContent A list of [BallotRelatedProductContent] containing the content of
 * the related product.
 */
data class BallotRelatedProduct(@JsonProperty("id") val relatedProductID: Int,
                                @JsonProperty("image") val relatedProductImage: String = "",
                                @JsonProperty("content") val relatedProductContent: List<BallotRelatedProductContent> = emptyList())
