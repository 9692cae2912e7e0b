/*
 * Holds an optional snackbar message and an undo flag, defaulting to null and false.
 */
package app.ui.lambdas

data class SnackbarStatus(
    val snackbarMessage: String? = null,
    val showUndo: Boolean = false
)
