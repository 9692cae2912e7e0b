package rum.view

/**
 * Internal contract for view context management.
 */
interface ViewContextStore {
    /** Resets the context for a new session. */
    fun resetContextForNewSession()

    /** Returns the current [ViewContext] snapshot, or null. */
    fun currentViewContext(): ViewContext?

    /** Stores a view context with the given names. */
    fun storeContext(
        name: String? = null,
        detectedName: String? = null,
    )

    /** Clears the stored view context. */
    fun clearContext()

    /** Synchronously clears the stored view context. */
    fun clearContextSync()
}
