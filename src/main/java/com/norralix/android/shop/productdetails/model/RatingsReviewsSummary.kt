package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.mapping.RemoteConfig
import app.util2.orZero

// Model for RatingsReviewsSummary object containing overall average score and star distribution map object
data class RatingsReviewsSummary(
    @param:JsonProperty("totalReviews") val totalReviews: Int?,
    @param:JsonProperty("score")        val averageScore: Float?,
    @param:JsonProperty("distribution") private val _starDistribution: Map<String, Int?>?,
    ) {
    // Map used to convert the distribution keys to the keys used for display
    private val starMap = RemoteConfig.map<String, String>("PDPRatingsReviewsStarMap")

    // Star distribution keyed by the mapped keys, missing counts as zero
    val starDistribution = _starDistribution?.entries?.associate { Pair(starMap[it.key] ?: "", it.value.orZero()) } ?: mapOf()
}
