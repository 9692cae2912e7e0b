/*
 * Hooks the checkout web client calls for spinners, intents, native basket switches and order
 * confirmations.
 */
package app.webview

import android.content.Intent

interface CheckoutCallbacks {
    fun hideSpinner()
    fun showWebViewSpinner()
    fun launchIntent(myIntent: Intent)
    fun startShopping()
    fun switchToNativeBasket()
    fun switchToNativeRedirectedBasket()
    fun onFoundOrderConfirmation(isGuest: Boolean)
}
