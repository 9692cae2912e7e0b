package app.wishlist

/**
 * The state of the variant sheet's button.
 */
enum class NotificationUpdate {
    CAN_ADD_TO_BAG,
    ADDING_TO_BAG,
    CAN_SELECT_SIZE,
    CAN_SELECT_COLOUR,
    OOS,
    ADDED_NOTIFICATION,
    ADDING_NOTIFICATION,
    REMOVING_NOTIFICATION,
    DISABLED,
}
