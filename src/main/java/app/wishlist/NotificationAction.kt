package app.wishlist

/**
 * What a wishlist item's main button does, read off the product's stock, variants and
 * stock-notification state.
 * [settingKey] names the setting that holds the button's label.
 */
enum class NotificationAction(val settingKey: String) {
    CAN_ADD_TO_BAG("WishlistAddToBagCta"),
    ADDING_TO_BAG("WishlistAddingToBagCta"),
    OOS("WishlistNotifyMeCta"),
    ADDED_NOTIFICATION("WishlistNotificationAddedCta"),
    ADDING_NOTIFICATION("WishlistAddingNotificationCta"),
    REMOVING_NOTIFICATION("WishlistRemovingNotificationCta"),
    VARIANT("WishlistSelectOptionsCta"),
    MANAGED_VARIANT("WishlistManageNotificationsCta"),
    PERSONALISE("WishlistPersonaliseMe"),
    QUEUE_IT("WishlistQueueItCta"),
    DISABLED("WishlistDisabledCta"),
}
