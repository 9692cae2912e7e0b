/*
 * Carries the customer, product and SKU ids reported for an add or remove; all nullable.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistAddRemoveResult(
    @JsonProperty("customerId") val customerId: String?,
    @JsonProperty("productId") val productId: String?,
    @JsonProperty("skuId") val skuId: String?
)
