/*
 * Presents an array of enum constants as a read-only list, with size and get reading the array
 * directly and get rejecting indices outside 0 until size. For Java serialization, writeReplace
 * puts an EnumEntriesSerialized proxy in its place, and readObject throws, so the list is rebuilt
 * only through that proxy.
 */
package enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import java.util.RandomAccess

/**
 * Implementation of [EnumEntries] interface.
 */
internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<out T>
) : AbstractList<T>(), EnumEntries<T>, RandomAccess, Serializable {
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
    private fun readObject(stream: ObjectInputStream): Unit = throw InvalidObjectException("Deserialization is supported via proxy only")

    override val size: Int get() = entries.size
    override fun get(index: Int): T {
        val entries = entries
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }
    /**
     * Checks only the slot at the element's ordinal, by identity, so lookups work only when the
     * array holds the constants in ordinal order.
     */
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
