/*
 * Carries the pagination fields that Jackson binds from a wishlist response; each may be null.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponsePagination(
    @JsonProperty("lastKey") val lastKey: String?,
    @JsonProperty("page") val page: Int?,
    @JsonProperty("perPage") val perPage: Int?
)
