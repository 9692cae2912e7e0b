/*
 * Wraps a variant's formatted media, read from the JSON "formattedData" field.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseVariantMedia(
    @JsonProperty("formattedData") val formattedData: WishlistResponseVariantFormattedMedia?
)
