package app.productdetails

/** The notify-me (stock notification) message shown on the product details page. */
enum class StockNotificationStatus {
    HIDDEN,
    ACTIVE,
    REMOVED,
}
