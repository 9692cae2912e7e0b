/*
 * Jackson-bound brand record that carries only the JSON name field.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseBrandInfo(@JsonProperty("name") val name: String?)
