package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A tappable area on a hotspot image. Position and size are percentages of the image's size;
 * url is the action run on a tap.
 */
data class Action(
        @JsonProperty("x")
        val x: Float = 0f,
        @JsonProperty("y")
        val y: Float = 0f,
        @JsonProperty("width")
        val width: Float = 0f,
        @JsonProperty("height")
        val height: Float = 0f,
        @JsonProperty("url")
        val url: String = ""
)
