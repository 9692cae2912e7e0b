/*
 * Wraps the persisted-query details under an extensions object in the query payload.
 */
package com.norralix.android.networking.model

data class SuperGraphQueryPayloadExtensions (
    val persistedQuery: SuperGraphQueryPayloadPersistedQuery
)
