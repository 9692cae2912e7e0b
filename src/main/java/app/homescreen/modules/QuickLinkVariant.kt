package app.homescreen.modules

/**
 * Style of a quick-link button; QuickLinkCTA maps each to its text, outline and background colours.
 */
enum class QuickLinkVariant {
    DARK,
    LIGHT,
    OUTLINE,
    WHITE
}
