package com.norralix.android.push.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * An action to present a list of IDs
 * @param partNumbers List<String>: List of product part numbers
 * @param title String: The title of the list view
 */
data class IdListAction (
    @JsonProperty("productIds") val partNumbers: List<String>,
    @JsonProperty("title") val title: String
)
