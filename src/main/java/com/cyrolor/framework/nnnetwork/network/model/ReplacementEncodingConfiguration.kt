package com.cyrolor.framework.nnnetwork.network.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Separate encoding rules for url, body and header replacements
 */
data class ReplacementEncodingConfiguration(
        @JsonProperty("url")
        val urlRules : ReplacementEncodingRules = ReplacementEncodingRules(EncodingType.NONE, mapOf()),
        @JsonProperty("body")
        val bodyRules : ReplacementEncodingRules = ReplacementEncodingRules(EncodingType.NONE, mapOf()),
        @JsonProperty("header")
        val headerRules : ReplacementEncodingRules = ReplacementEncodingRules(EncodingType.NONE, mapOf()),
) {
    // Encode all the replacement values with each set of rules
    fun applyRules(replacements: Map<String, String>) : ReplacedReplacements {
        // Every input key is kept in all three maps; only the values differ. E.g. {"q": "a b"}
        // with url URL_ENCODE_REPLACE_WHITESPACE and body NONE gives url "a%20b" but body "a b".
        return ReplacedReplacements(
                url = replacements.map { urlRules.applyRules(it) }.toMap(),
                body = replacements.map { bodyRules.applyRules(it) }.toMap(),
                header = replacements.map { headerRules.applyRules(it) }.toMap()
        )
    }
}
