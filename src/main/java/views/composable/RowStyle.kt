package views.composable

/** Position of a row in its section, which decides its divider. */
enum class RowStyle {
    FIRST,
    OTHER,
    LAST,
    SINGLE
}
