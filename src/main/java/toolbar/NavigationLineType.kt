package toolbar

/**
 * The three lines of the animated navigation (drawer/back) icon, top to bottom.
 */
enum class NavigationLineType {
    TOP,
    MIDDLE,
    BOTTOM
}
