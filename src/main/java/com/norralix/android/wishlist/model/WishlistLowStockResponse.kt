/*
 * Jackson-bound response holding a message to display and an action string, both defaulting to
 * empty.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistLowStockResponse(
    @JsonProperty(value = "displayMessage") val displayMessage: String? = "",
    @JsonProperty(value = "action") val action: String? = ""
)
