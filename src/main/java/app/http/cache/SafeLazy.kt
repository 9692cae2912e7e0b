/*
 * Computes a value from the first get argument at most once per instance and returns it on every
 * later call, ignoring later arguments. A volatile read serves the fast path, and a synchronized
 * recheck keeps concurrent first calls from running the initializer twice.
 */
package app.http.cache

class SafeLazy<in P, out T : Any>(private var initializer: ((P) -> T)?) {

    @Volatile
    private var value: Any = Uninitialized

    fun get(p: P): T {
        val current = value
        if (current !== Uninitialized) {
            @Suppress("UNCHECKED_CAST")
            return current as T
        }

        return synchronized(this) {
            val locked = value
            if (locked !== Uninitialized) {
                @Suppress("UNCHECKED_CAST") (locked as T)
            } else {
                // If the initializer throws, value stays Uninitialized and the initializer is
                // kept, so a later get retries.
                val typedValue = initializer!!(p)
                value = typedValue
                initializer = null
                typedValue
            }
        }
    }
}

/** Marks a [SafeLazy] whose initializer has not run yet. */
private object Uninitialized
