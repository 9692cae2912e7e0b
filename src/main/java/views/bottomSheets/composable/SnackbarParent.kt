package views.bottomSheets.composable

/**
 * The screen that opened a bottom sheet snackbar, so the snackbar can pick its wording and what
 * its CTA does.
 */
enum class SnackbarParent {
    PRODUCT_DETAILS,
    BASKET,
}
