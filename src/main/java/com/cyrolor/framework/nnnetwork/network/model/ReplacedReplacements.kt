package com.cyrolor.framework.nnnetwork.network.model

/**
 * Replacement values after the encoding rules have been applied
 * Eg use EncodingType to encode ':' / ' ' etc
 */
data class ReplacedReplacements(
        val url : Map<String, String>,
        val body : Map<String, String>,
        val header : Map<String, String>
)
