/*
 * Holds a pair of URLs that Jackson maps from the JSON keys originalURL and modifiedURL.
 */
package com.norralix.android.tracking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CoreMetricsIntercept(@JsonProperty("originalURL") val originalUrl: String,
                                @JsonProperty("modifiedURL") val modifiedUrl: String)
