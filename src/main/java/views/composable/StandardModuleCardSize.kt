package views.composable

/** Size of a standard module card: image above the text (UPPER), image behind it (FULL), or a banner. */
enum class StandardModuleCardSize {
    UPPER,
    FULL,
    BANNER,
    BANNER_CAROUSEL
}
