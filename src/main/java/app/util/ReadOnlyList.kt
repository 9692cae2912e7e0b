/*
 * Wraps a private copy of the given list as a random-access, read-only list. Later changes to the
 * source list do not show through, and the AbstractList base offers no mutators.
 */
package app.util

import java.io.ObjectStreamException
import java.io.Serializable
import java.util.Collections
import java.util.RandomAccess

internal class ReadOnlyList<T>(list: List<T>) : AbstractList<T>(), RandomAccess,
    Serializable {

    private val items = ArrayList(list)

    // Serialized as an unmodifiable view of the copied items
    @Throws(ObjectStreamException::class)
    private fun writeReplace(): Any {
        return Collections.unmodifiableList(items)
    }

    override fun get(index: Int): T {
        return items[index]
    }

    override val size: Int
        get() = items.size

    public override fun toArray(): Array<Any?> {
        return items.toTypedArray<Any?>()
    }
}
