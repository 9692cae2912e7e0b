package app.wishlist

/**
 * What a wishlist item's main button does, read off the product's stock, variants and
 * stock-notification state.
 */
enum class NotificationAction {
    CAN_ADD_TO_BAG,
    ADDING_TO_BAG,
    OOS,
    ADDED_NOTIFICATION,
    ADDING_NOTIFICATION,
    REMOVING_NOTIFICATION,
    VARIANT,
    MANAGED_VARIANT,
    PERSONALISE,
    QUEUE_IT,
    DISABLED,
}
