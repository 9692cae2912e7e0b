/*
 * Wraps the bundle product list read from the JSON field bundleByProductId, which may be null.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BundlesResponse(
    @JsonProperty("bundleByProductId") val response: List<BundleProduct>?
)
