/*
 * One segment number, read from the JSON field "segment".
 */
package com.norralix.android.takeover.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Segment(@JsonProperty("segment") val segment: Int)
