package app.homescreen.modules

/**
 * Colour scheme of a banner pager's page indicators: LIGHT over dark artwork, DARK otherwise.
 */
enum class IndicatorsTheme {
    LIGHT,
    DARK
}
