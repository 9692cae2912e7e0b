package app.wishlist

/**
 * The state of the variant sheet's button.
 * [settingKey] names the setting that holds the button's label.
 */
enum class NotificationUpdate(val settingKey: String) {
    CAN_ADD_TO_BAG("WishlistBottomSheetAddToBagCta"),
    ADDING_TO_BAG("WishlistBottomSheetAddingToBagCta"),
    CAN_SELECT_SIZE("WishlistBottomSheetSelectSizeCta"),
    CAN_SELECT_COLOUR("WishlistBottomSheetSelectColourCta"),
    OOS("WishlistBottomSheetNotifyMeCta"),
    ADDED_NOTIFICATION("WishlistBottomSheetNotificationAddedCta"),
    ADDING_NOTIFICATION("WishlistBottomSheetAddingNotificationCta"),
    REMOVING_NOTIFICATION("WishlistBottomSheetRemovingNotificationCta"),
    DISABLED("WishlistBottomSheetDisabledCta"),
}
