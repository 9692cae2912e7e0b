package app.homescreen.modules

/**
 * Text colour of a home module card: LIGHT text for dark artwork, DARK text otherwise.
 */
enum class TextColour {
    LIGHT,
    DARK
}
