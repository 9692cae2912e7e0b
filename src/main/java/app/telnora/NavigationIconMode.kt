package app.telnora

/**
 * Colour of the toolbar's navigation icon lines: Standard draws them white (for dark or
 * transparent toolbars), Inverted draws them black (for the default white toolbar).
 */
enum class NavigationIconMode {
    Standard,
    Inverted
}
