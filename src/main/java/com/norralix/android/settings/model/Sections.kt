/*
 * Holds a reassignable Section list and a string-to-string pushMappings map, both empty by
 * default.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Sections(@JsonProperty("sections") var sections:List<Section>? = ArrayList(),
                    @JsonProperty("pushMappings") val pushMappings:HashMap<String, String>? = HashMap())
