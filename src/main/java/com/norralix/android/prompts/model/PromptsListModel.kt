/*
 * Wraps the list of Prompt objects found under the JSON key prompts.
 */
package com.norralix.android.prompts.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PromptsListModel(
    @JsonProperty("prompts") val prompts: List<Prompt>
)
