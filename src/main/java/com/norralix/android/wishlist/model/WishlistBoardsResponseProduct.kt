/*
 * Jackson-bound pair of a product id and its SKU, with the SKU read from the JSON key skuId.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistBoardsResponseProduct(@JsonProperty("productId") val productId: String?,
                                         @JsonProperty("skuId") val sku: String?
)
