/*
 * Steers a checkout web view one navigation at a time: it hands some URLs to native screens or
 * external apps, sends some to a proxy request, and lets the rest load normally. After a page
 * finishes, it injects settings-driven JavaScript, either to finish secure checkout pages or to
 * fill stored credentials on the login page. `redirectedToNative` is shared state.
 * `shouldOverrideUrlLoading` sets it when it takes over a navigation, `onPageFinished` skips
 * injection while it is set, and `CheckoutResponseListener` clears it when a proxy reply arrives.
 * Every script or page load reports to the instrumentation callbacks before calling `loadUrl`.
 */
package app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.adapters.DispatchRunnable
import app.compose.extensions.manualPost
import app.cookies.CookieManager2
import app.mapping.RemoteConfig
import app.network.NetworkRequest
import app.session.ActionHandler
import app.session.CredentialsStore
import settings.NNSettingsString
import settings.NNSettingsUrl
import settings.apiKey
import app.tasks.DispatchTask
import app.tracking.AnalyticsTrackingDelegate
import app.util2.orFalse
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.checkout.model.ProxyRequest
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.tracking.trackers.TealiumTracker

@Instrumented
class CheckoutWebViewClient(
    private val callback: CheckoutCallbacks,
    val processActionInterface: ActionHandler,
) : InstrumentedWebViewClient() {

    /**
     * Public because `CheckoutResponseListener` resets it after handling a proxy response.
     */
    var redirectedToNative = false

    /**
     * Removed from the view's message queue whenever a proxy request is started.
     */
    private val retryRunnable = DispatchTask(this, 9)

    /**
     * Remote-config lists are read once, when the client is built, so later config changes need a
     * new client.
     */
    private val customCheckoutUrlPatterns = RemoteConfig.delegate.list("CustomCheckoutURLPatterns", emptyList<String>(), String::class.java)

    private val allowedProxyDomains = RemoteConfig.delegate.list("WebViewAllowedProxyDomains", emptyList(), String::class.java)

    private val tealiumCookieDomains = RemoteConfig.delegate.list("TealiumCookieManagementClientDomains", emptyList(), String::class.java)

    private val orderConfirmationPatterns = RemoteConfig.delegate.list("OrderConfirmationURLPattern", emptyList(), String::class.java)

    private val checkoutLoginUrl = NNSettingsUrl("CheckoutLoginPage")

    /**
     * Used for proxy results and direct loads alike; the consent check looks at the original
     * `url`, not the tracking-decorated one.
     */
    fun addParametersAndLoad(url: String, webView: WebView) {
        var urlToLoad = TealiumTracker.createUrlWithTealiumTracking(url)

        val checkCookieConsentDomains = tealiumCookieDomains.any { domain ->
            url.contains(domain)
        }
        if (checkCookieConsentDomains) {
            urlToLoad = CookieManager2.createUrlWithConsentData(urlToLoad)
        }
        WebViewInstrumentationCallbacks.loadUrlCalled(webView)
        webView.loadUrl(urlToLoad)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // No injection happens while a native handoff or proxy request is pending.
        if (!redirectedToNative) {
            // Inject the checkout JavaScript on secure checkout pages
            val js = NNSettingsString("CheckoutHideJS")
            // A null `url` counts as no match, and both a secure-path match and a non-empty script
            // are required for injection.
            if (url?.contains(NNSettingsUrl("CheckoutSecureBasePath")).orFalse() && js.isNotEmpty()) {
                view?.let {
                    // The settings script runs first and is then followed by a call to
                    // `HTMLOUT.finishInjection()`.
                    val javascript = "javascript:$js" + "HTMLOUT.finishInjection();"
                    WebViewInstrumentationCallbacks.loadUrlCalled(view)
                    view.loadUrl(javascript)
                }
            } else {
                // Posted to the view's message queue on every non-secure page finish, not only on
                // the login page.
                view?.post(DispatchRunnable(view, 7))
                // Exact match against the login page URL.
                if (checkoutLoginUrl == url) {
                    val username = CredentialsStore.loadUsername()
                    val password = CredentialsStore.loadPassword()
                    // Username and password are filled independently, each only when a non-empty
                    // value is stored.
                    if (username.orEmpty().isNotEmpty()) {
                        view?.let {
                            val javascript = NNSettingsString(
                                "CheckoutFillEmailJs",
                                mapOf("{USERNAME}" to username),
                            )
                            WebViewInstrumentationCallbacks.loadUrlCalled(it)
                            it.loadUrl(javascript)
                        }
                    }
                    if (password.orEmpty().isNotEmpty()) {
                        view?.let {
                            val javascript = NNSettingsString(
                                "CheckoutFillPasswordJs",
                                mapOf("{PASSWORD}" to password),
                            )
                            WebViewInstrumentationCallbacks.loadUrlCalled(it)
                            it.loadUrl(javascript)
                        }
                    }
                }
            }
        }

        // The base call runs in every case, so instrumentation and the waiting-room check happen
        // even while redirected.
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Shown on every page start; hiding it is left to the host.
        callback.showWebViewSpinner()
        // Stops at the first matching pattern, so at most one confirmation callback fires per page
        // start, and it always passes true.
        orderConfirmationPatterns.find { pattern ->
            (url ?: "").contains(pattern)
        }?.also {
            callback.onFoundOrderConfirmation(true)
        }

        super.onPageStarted(view, url, favicon)
    }

    /**
     * Checks run in a fixed order, and the first match returns true to cancel the WebView load:
     * external scheme, sales-tax switch, basket URL, shop URL, then proxy domain. A null view or
     * request goes straight to the default handling.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request != null && view != null) {
            val uri = request.url
            val strUrl = request.url.toString()
            // The scheme must equal a listed entry. If no activity can handle the intent, checking
            // continues with the other rules.
            if (customCheckoutUrlPatterns.contains(uri.scheme)) {
                val myIntent = Intent(Intent.ACTION_VIEW, uri)
                if (myIntent.resolveActivity(view.context.packageManager) != null) {
                    callback.launchIntent(myIntent)
                    return true
                }
            }
            // The emptiness guard stops an unset pattern from matching every URL.
            NNSettingsString("SalesTaxLocaleSwitchURLPattern").takeIf { pattern ->
                pattern.isNotEmpty() && strUrl.contains(pattern)
            }?.also {
                redirectedToNative = true
                callback.switchToNativeRedirectedBasket()
                return true
            }
            // Basket and shop URLs must match exactly, not as substrings.
            if (strUrl == NNSettingsUrl("CheckoutWebViewBasketURLPattern")) {
                redirectedToNative = true
                callback.switchToNativeBasket()
                return true
            }

            if (strUrl == NNSettingsUrl("MobileCheckoutShopURL")) {
                redirectedToNative = true
                callback.startShopping()
                return true
            }
            // Case-insensitive substring match. The proxy response is handled by
            // `CheckoutResponseListener`, and failures go to `WebViewErrorHandler2` with the same
            // URL and view.
            if (allowedProxyDomains.any { domain -> strUrl.contains(domain, true) }) {
                view.removeCallbacks(retryRunnable)
                redirectedToNative = true
                apiKey(NetworkRequest.init(ProxyResponse::class.java), "WebProxy").manualPost(ProxyRequest(strUrl))
                    .listener(CheckoutResponseListener(this, view, strUrl, CheckoutResponseListener.TYPE_PROXY))
                    .errorListener(WebViewErrorHandler2(this, strUrl, view))
                    .go()
                return true
            }
            // Only navigations that fall through to normal loading are tracked here.
            AnalyticsTrackingDelegate.trackWebViewUrl(CheckoutWebViewClient::class.java.simpleName, strUrl)
        }
        // The default `WebViewClient` returns false, so the WebView loads the URL itself.
        val handled = super.shouldOverrideUrlLoading(view, request)
        return handled
    }
}
