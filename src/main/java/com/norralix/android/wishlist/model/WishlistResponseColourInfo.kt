/*
 * Jackson-bound colour record that holds a colour name and its swatch value.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseColourInfo(@JsonProperty("name") val name: String?,
                                      @JsonProperty("swatch") val swatch: String?
)
