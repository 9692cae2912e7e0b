/*
 * The segment count and the segments; data is an empty list when not given.
 */
package com.norralix.android.takeover.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UserSegmentResponse(
    @JsonProperty("numberSegments") val numberOfSegments: Int,
    @JsonProperty("data") val data: List<Segment> = emptyList())
