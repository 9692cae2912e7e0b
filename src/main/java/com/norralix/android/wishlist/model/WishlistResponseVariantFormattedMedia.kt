/*
 * Variant image paths; images defaults to an empty list when the constructor omits it.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseVariantFormattedMedia(
        @JsonProperty("defaultImage") val defaultImage: String?,
        @JsonProperty("images") val images: List<String>? = emptyList()
)
