/*
 * Bundles a query text, its variables (none by default) and a persisted-query extension.
 */
package com.norralix.android.networking.model

data class SuperGraphQueryPayload (
    val query: String,
    val variables: Map<String, Any> = emptyMap(),
    val extensions: SuperGraphQueryPayloadExtensions
)
