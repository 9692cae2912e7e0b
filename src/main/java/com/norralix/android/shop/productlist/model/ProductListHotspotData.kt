/*
 * Jackson model mapping the JSON "images" array to a list of HotspotImage.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListHotspotData(@JsonProperty("images") val hotspotImages: List<HotspotImage>)
