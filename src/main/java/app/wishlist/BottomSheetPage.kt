package app.wishlist

/**
 * The pages of the product sheet: the variant picker, then the push-permission page of a stock
 * notification.
 */
enum class BottomSheetPage {
    VARIANT_SELECTION,
    STOCK_NOTIFICATION_PERMISSIONS,
}
