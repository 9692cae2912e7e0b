/*
 * Describes a query by its text, with optional variables, hash and cache tags.
 */
package com.norralix.android.networking.model

data class SuperGraphQuerySetting (
    val query: String,
    val variables: Map<String, Any> = emptyMap(),
    val sha256: String = "",
    val cacheTags: List<String> = emptyList(),
)
