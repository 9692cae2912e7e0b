/*
 * Plain immutable data pairing a category value with nested lists of strings.
 */
package app.productlist

data class TealiumPlpCategory(
    val value: String,
    val matchList: List<List<String>>
)
