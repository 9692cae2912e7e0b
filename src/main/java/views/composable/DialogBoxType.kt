package views.composable

/** Highlight strip colour of a [StandardDialogBox]. */
enum class DialogBoxType {
    CONFIRMATION,
    ERROR,
    INFORMATIVE,
    NOTICE
}
