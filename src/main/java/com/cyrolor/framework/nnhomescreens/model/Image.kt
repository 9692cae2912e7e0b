/*
 * Deserializable model pairing an image identifier, read from JSON key "image", with its actions,
 * which default to empty.
 */
package com.cyrolor.framework.nnhomescreens.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class Image(
        @JsonProperty("image")
        val imageId: String,
        @JsonProperty("actions")
        val actions: List<Action> = listOf()
) : FilterableContent()
