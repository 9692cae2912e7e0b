/*
 * Callbacks through which the checkout WebView controls the spinner and runs actions.
 */
package app.webview3

interface WebViewActions {
    fun hideSpinner()
    fun performAction(action: String?)
    fun showSpinner(opaque: Boolean, message: String)
}
