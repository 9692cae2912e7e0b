/*
 * Identifies a persisted query by its SHA-256 hash; version defaults to 1.
 */
package com.norralix.android.networking.model

data class SuperGraphQueryPayloadPersistedQuery (
    val version: Int = 1,
    val sha256Hash: String
)
