package views.composable

/** Position of a [SectionRowUI] in its group, which decides its corners and divider. */
enum class SectionRowStyle {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
