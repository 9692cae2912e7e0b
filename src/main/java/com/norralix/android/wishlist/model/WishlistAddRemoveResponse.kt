/*
 * Wraps the JSON "me" object of an add-or-remove reply as a nullable parent.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistAddRemoveResponse(
    @JsonProperty("me") val parent: WishlistAddRemoveResponseParent?
)
