package app.wishlist

/**
 * The wishlist screen's tabs, in pager order: index is the tab's position.
 */
enum class WishlistTab(val index: Int) {
    ALL_ITEMS(0),
    BOARDS(1),
}
