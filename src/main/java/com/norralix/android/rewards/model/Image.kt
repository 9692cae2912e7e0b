/*
 * Jackson-mapped image holder; the JSON "url" field may be absent.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Image(
    @JsonProperty("url")
    val imageUrl: String?
)
