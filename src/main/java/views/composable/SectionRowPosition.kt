package views.composable

/** Position of a settings row in its section. */
enum class SectionRowPosition {
    FIRST,
    OTHER,
    LAST,
    SINGLE
}
