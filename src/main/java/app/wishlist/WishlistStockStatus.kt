package app.wishlist

/**
 * Outcome of a stock notification request, shown in the wishlist's dialog.
 */
enum class WishlistStockStatus {
    ADDED,
    REMOVED,
}
