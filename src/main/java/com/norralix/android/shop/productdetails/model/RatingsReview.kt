package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data class to hold product details review data
 */
data class RatingsReview (
        @JsonProperty("score")            val score: Int?,
        @JsonProperty("content")          val content: String?,
        @JsonProperty("title")            val title: String?,
        @JsonProperty("createdAt")        val date: String?,
        @JsonProperty("verifiedBuyer")    val verifiedBuyer: Boolean? = false,
        @JsonProperty("username")         val userName: String?
)
