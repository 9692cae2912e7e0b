package app.telnora

/**
 * The view side of a presenter: spinner feedback and the logged-in callback.
 */
interface LoadingView {
    fun showSpinner(show: Boolean = true, spinnerMessage: String = "")
    /**
     * Does nothing by default, so views override it only when needed.
     */
    fun onLoggedInFetched() {}
}
