/*
 * Holds one attribute as a key with a non-null value, the unit that filters and sanitizers work
 * on.
 */
package app.attributes

data class JsonAttribute(
    val key: String,
    val value: Any
)
