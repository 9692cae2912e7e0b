/*
 * Serializes an entries list as just its enum class, and rebuilds the list from that class's
 * constants when read back.
 */
package enums

import java.io.Serializable

internal class EnumEntriesSerialized<E : Enum<E>>(entries: Array<out E>) : Serializable {
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID = 0L
    }
}
