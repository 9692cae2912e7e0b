/*
 * Recursive Jackson model of a rich-content node: type and children form the tree, and text
 * carries the content with nullable bold, italic, strikethrough and underline flags.
 */
package com.norralix.android.utils.richcontent.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RichContentData(
    @JsonProperty("type") val type: String?,
    @JsonProperty("children") val children : List<RichContentData>?,
    @JsonProperty("text") val text: String?,
    @JsonProperty("bold") val bold: Boolean?,
    @JsonProperty("italic") val italic: Boolean?,
    @JsonProperty("strikethrough") val strikethrough: Boolean?,
    @JsonProperty("underline") val underline: Boolean?,
)
