/*
 * Holds a product's image codes, image string lists and video URL from JSON, parcelable via
 * Parcelize; the JSON key "360Images" fills images, and imageCode and images stay mutable.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(
    @JsonProperty("imageCode")
    var imageCode: String,
    @JsonProperty("swatchCode")
    val swatchCode: String,
    @JsonProperty("imgList")
    val imgList: List<String> = emptyList(),
    @JsonProperty("360Images")
    var images: List<String> = emptyList(),
    @JsonProperty("videoURL")
    val videoURL: String) : Parcelable
