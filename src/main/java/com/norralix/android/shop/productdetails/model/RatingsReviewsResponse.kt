/*
 * Jackson-mapped payload whose ratingAndReviewsBySkuId field holds nullable RatingsReviews.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RatingsReviewsResponse(
    @param:JsonProperty("ratingAndReviewsBySkuId") val response: RatingsReviews?
)
