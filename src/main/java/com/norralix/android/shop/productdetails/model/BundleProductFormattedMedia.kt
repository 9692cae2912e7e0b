/*
 * Jackson-mapped media holding an optional default image from the defaultImage key.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BundleProductFormattedMedia(
    @param:JsonProperty("defaultImage") @field:JsonProperty("defaultImage") val defaultImage: String?,
)
