/*
 * Immutable data class pairing an ApiKey collection with a Throwable error.
 */
package app.network3

data class BackupCollectionUsedEvent(val collection: ApiKey, val error: Throwable)
