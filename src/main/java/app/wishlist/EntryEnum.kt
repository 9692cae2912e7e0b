package app.wishlist

/**
 * The pages of the variant sheet, in pager order: index is the page's position.
 */
enum class EntryEnum(val index: Int) {
    COLOUR(0),
    SIZE(1),
}
