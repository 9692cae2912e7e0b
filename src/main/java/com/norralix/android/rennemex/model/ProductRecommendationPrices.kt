package com.norralix.android.rennemex.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class to wrap the price information for a product.
 *
 * @property currency This indicates the currency associated with this pricing information.
 * @property markdownPrice The Markdown price specified for this currency.
 * @property prevMarkdownPrice The previous markdown price.
 * @property price The normal price.
 */
data class ProductRecommendationPrices(
        @JsonProperty("currency") val currency: String?,
        @JsonProperty("markdownPrice") val markdownPrice: Float?,
        @JsonProperty("prevMarkdownPrice") val prevMarkdownPrice: Float?,
        @JsonProperty("price") val price: Float?
)
