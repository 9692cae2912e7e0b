package app.telnora

/**
 * Toolbar background: LIGHT (the default white toolbar, dark icons) or DARK (white icons).
 */
enum class BackgroundMode {
    LIGHT,
    DARK
}
