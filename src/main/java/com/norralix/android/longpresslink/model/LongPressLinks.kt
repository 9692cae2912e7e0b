/*
 * Wraps the JSON longPressLinks array as links, which defaults to an empty list.
 */
package com.norralix.android.longpresslink.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class LongPressLinks(
    @JsonProperty("longPressLinks") val links: List<LongPressLink> = emptyList()
)
