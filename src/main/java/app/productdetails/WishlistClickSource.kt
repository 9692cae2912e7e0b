package app.productdetails

/** Where a wishlist tap on the product details page came from (sent with the tracking). */
enum class WishlistClickSource {
    ADD_TO_WISHLIST_BUTTON,
    HEART_ICON,
    PRODUCT_CAROUSEL,
}
