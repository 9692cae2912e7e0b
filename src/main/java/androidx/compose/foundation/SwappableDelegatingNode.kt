package androidx.compose.foundation

/**
 * Delegating node whose delegate can be swapped after creation.
 */
class SwappableDelegatingNode(initialDelegate: u2.k_2) : u2.n_2() {
    var current: u2.k_2 = initialDelegate

    init {
        delegate(initialDelegate)
    }

    /** Replaces the current delegate with [delegate]. */
    fun update(delegate: u2.k_2) {
        // The old delegate is detached before the new one is attached, so only one is delegated at
        // a time.
        undelegate(current)
        current = delegate
        delegate(delegate)
    }
}
