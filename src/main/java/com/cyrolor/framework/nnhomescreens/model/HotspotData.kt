/*
 * Holds the list of images read from the JSON "images" field.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HotspotData(
    @JsonProperty("images") val images: List<Image>
)
