/*
 * Holds a video banner read by Jackson from JSON keys such as videoURL and fullVideoURL; every
 * field is nullable, so callers must handle each one being absent.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class VideoBannerResponse(
    @JsonProperty("title") val title: String?,
    @JsonProperty("watchLabel") val watchLabel: String?,
    @JsonProperty("videoURL") val videoUrl: String?,
    @JsonProperty("fullVideoURL") val fullVideoUrl: String?,
    @JsonProperty("loop") val loop: Boolean?,
    @JsonProperty("altText") val altText: String?,

    /** The call-to-action link of the banner. */
    @JsonProperty("cta") val cta: FeatureLink?

)
