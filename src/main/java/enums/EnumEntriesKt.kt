package enums

/**
 * Returns a new [EnumEntries] instance, containing the entries provided.
 */

public fun <E : Enum<E>> enumEntries(entries: Array<out E>): EnumEntries<E> = EnumEntriesList(entries)
