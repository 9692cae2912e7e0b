package views.composable

class ListItemLookup(private val items: List<String>) : (Int) -> Any? {
    // Content type of the item at [index]; every item shares the default (null) type.
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException before null is returned.
        items[index]
        return null
    }
}
