/*
 * Encodes one replacement entry: the key's entry in overrides wins, otherwise default applies, and
 * the key is returned unchanged beside the transformed value.
 */
package com.cyrolor.framework.nnnetwork.network.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Default encoding for replacement values, with per-key overrides
 */
data class ReplacementEncodingRules(
        @JsonProperty("default")
        val default: EncodingType,
        @JsonProperty("overrides")
        val overrides: Map<String, EncodingType> = mapOf()
) {
    fun applyRules(value: Map.Entry<String, String>) : Pair<String, String> {
        // E.g. overrides {q: NONE} with default URL_ENCODE leaves q raw.
        val replacementEncoding = overrides[value.key] ?: default
        return value.key to replacementEncoding.transform(value.value)
    }
}
