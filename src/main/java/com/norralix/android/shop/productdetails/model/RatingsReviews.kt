package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

// Model for ratings and reviews
data class RatingsReviews(
    @param:JsonProperty("rating") val summary: RatingsReviewsSummary? = null,
    @param:JsonProperty("reviews") val reviews: List<RatingsReview> = ArrayList()
)
