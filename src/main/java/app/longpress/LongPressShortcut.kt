package app.longpress

/**
 * The screens that report their launcher shortcut as used ([LongPressShortcuts.reportShortcut]).
 * [setting] names the setting that holds the id of the screen's long-press link.
 */
enum class LongPressShortcut(val setting: String) {
    ORDERS("LongPressLinksOrdersId"),
    PROFILE("LongPressLinksProfileId"),
    SEARCH("LongPressLinksSearchId"),
    WISHLIST("LongPressLinksWishlistId")
}
