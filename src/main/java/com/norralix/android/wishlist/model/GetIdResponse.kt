/*
 * Holds one product identifier that Jackson reads from the JSON field "productID".
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GetIdResponse(
    @JsonProperty("productID") val productID: String
)
