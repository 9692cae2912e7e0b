package settings.ui

/** The screen the settings page shows. */
enum class SettingsScreen {
    MAIN,
    ADDRESS_BOOK,
    ADDRESS_BOOK_ADD_EDIT,
}
