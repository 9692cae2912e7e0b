/*
 * Drives a checkout WebView. It shows a spinner while pages load and injects configured tidy-up
 * JavaScript when a page finishes. Navigations are routed in order: mail and phone links go to
 * system intents, redirect phrases and action URLs go to WebViewActions, and allow-listed hosts go
 * through a proxy POST answered by ProxyResponseCallback or LottieErrorHandler. Its domain and
 * phrase lists are read from RemoteConfig once, at construction. tidyUpDone is shared with
 * ProxyResponseCallback: it is set true when a proxy request starts, which suppresses tidy-up, and
 * is reset before the proxied URL loads.
 */
package app.webview3

import actions2.SFActionManager
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.cookies.CookieManager2
import app.compose.extensions.manualPost
import app.graph.LottieErrorHandler
import app.mapping.RemoteConfig
import app.session.BaseWebViewClient
import settings.NNSettingsBool
import settings.NNSettingsString
import settings.apiKey
import app.tracking.AnalyticsTrackingDelegate
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.checkout.model.ProxyRequest
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.tracking.trackers.TealiumTracker
import requests.ScrapeRequestFactory

@Instrumented
internal open class CheckoutWebViewClient(val callback: WebViewActions) : BaseWebViewClient() {
    /**
     * With the empty default, isAllowedProxyDomain returns false for every URL, so nothing is
     * proxied.
     */
    private val allowedProxyDomains = RemoteConfig.delegate.list("WebViewAllowedProxyDomains", emptyList<String>(), String::class.java)
    private val checkoutRedirects: List<String>
    private val cookieManagementDomains: List<String>

    /**
     * Hides the spinner; it is removed from the view's message queue when a proxy request starts.
     */
    private val spinnerTimeout: Runnable
    /**
     * While true, onPageFinished skips both script injection and hideSpinner and only calls super.
     */
    var tidyUpDone: Boolean

    init {
        this.spinnerTimeout = Runnable { hideSpinner() }
        this.tidyUpDone = false

        this.checkoutRedirects = RemoteConfig.delegate.list("WebViewCheckoutRedirects", emptyList<String>(), String::class.java)
        this.cookieManagementDomains = RemoteConfig.delegate.list("TealiumCookieManagementClientDomains", emptyList<String>(), String::class.java)
    }

    fun addParametersAndLoad(url: String, webView: WebView){
        var newUrl = TealiumTracker.createUrlWithTealiumTracking(url);
        // Matching uses the original url rather than the tracked one, and consent data is added on
        // top of the Tealium parameters.
        if(cookieManagementDomains.any { url.contains(it) }){
            newUrl = CookieManager2.createUrlWithConsentData(newUrl)
        }
        WebViewInstrumentationCallbacks.loadUrlCalled(webView)
        webView.loadUrl(newUrl)
    }

    open fun hideSpinner() {
        callback.hideSpinner()
    }

    /**
     * Every path ends in super.onPageFinished, and every path that injects no script calls
     * hideSpinner.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        if (tidyUpDone) {
            super.onPageFinished(view, url)
            return
        }
        // Run the tidy-up JS on pages of the environment domain
        if (url != null && url.contains(NNSettingsString("EnvironmentDomain"))) {
            val js = NNSettingsString("WebViewTidyUpJS")
            if (js.length > 0&&view!=null) {
                // The configured script marks where to signal completion with {JS_INTERFACE}; a
                // script without that placeholder never calls finishInjection.
                val tidyUpJS = "javascript:" + js.replace(
                    "{JS_INTERFACE}",
                    "HTMLOUT.finishInjection();"
                )
                WebViewInstrumentationCallbacks.loadUrlCalled(view)
                view.loadUrl(tidyUpJS)
            }

            // On environment pages the spinner is hidden as soon as the script is queued, whether
            // or not a script was found.
            hideSpinner()
        } else if (url != null && !url.isEmpty()) {
            // Check if there is TidyUpJS for this domain
            val domain: String? = CookieHelper.domainFromUrl(url)
            if (domain != null) {
                val domainJS = NNSettingsString("WebViewTidyUpJS_{DOMAIN}".replace("{DOMAIN}", domain))

                // If there is none, just hide the spinner
                if (domainJS.length > 0) {
                    // Add the javascript interface call then tidy up
                    if(view!=null) {
                        // Unlike the environment branch, the call is appended to the end of the
                        // script and the spinner is left visible here.
                        val tidyUpJS: String = "javascript:" + domainJS + "HTMLOUT.finishInjection();"
                        WebViewInstrumentationCallbacks.loadUrlCalled(view)
                        view.loadUrl(tidyUpJS)
                    } else {
                        hideSpinner()
                    }
                } else {
                    hideSpinner()
                }
            } else {
                hideSpinner()
            }
        } else {
            hideSpinner()
        }

        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Called after super, once for each page start, including pages loaded by
        // addParametersAndLoad.
        showSpinner()
    }

    /**
     * Checks run in a fixed order: mailto, tel, redirect phrases, action URLs, then proxy domains.
     * Returning false lets the WebView load the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (request == null) return false
        if (view == null) return false
        val url = request.url.toString()
        // Only an Activity context can start these intents; otherwise mailto and tel URLs fall
        // through to the later checks.
        if (MailTo.isMailTo(url) && view.getContext() is Activity) {
            val mailTo = MailTo.parse(url)
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.setData(Uri.parse("mailto:"))
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String?>(mailTo.to))
            intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
            intent.putExtra(Intent.EXTRA_TEXT, mailTo.body)
            view.getContext().startActivity(intent)
            return true
        } else if (url.startsWith("tel:") && view.getContext() is Activity) {
            view.getContext().startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
            return true
        }

        // The first phrase that occurs as a substring wins and triggers the configured redirect
        // action, not the URL itself; an empty phrase matches any URL.
        for (phrase in this.checkoutRedirects) {
            if (url.contains(phrase)) {
                callback.performAction(NNSettingsString("WebViewCheckoutRedirectAction"))
                return true
            }
        }

        // LOOK FOR ACTIONS
        if (SFActionManager.isAction(url)) {
            callback.performAction(url)
            return true
        }

        // REQUIRES PROXY
        if (isAllowedProxyDomain(url)) {
            // Stops any pending spinner timeout so the spinner stays up while the proxy request
            // runs.
            view.removeCallbacks(spinnerTimeout)
            tidyUpDone = true

            var request =
                apiKey(
                    ScrapeRequestFactory.init<ProxyResponse>(ProxyResponse::class.java),
                    "WebProxy"
                ).manualPost(ProxyRequest(url))

            // On success the callback decides what to load. Errors go to LottieErrorHandler with
            // the same view and URL.
            request.listener(ProxyResponseCallback(view, url, this@CheckoutWebViewClient))
                .errorListener(LottieErrorHandler(view, url, this@CheckoutWebViewClient))
                .go()
            return true
        }

        // Only URLs that the WebView loads normally are tracked here; proxied ones are tracked in
        // ProxyResponseCallback.
        AnalyticsTrackingDelegate.trackWebViewUrl(CheckoutWebViewClient::class.java.simpleName, url)
        return false
    }

    /**
     * Matches the URL's host case-insensitively, either exactly or as a subdomain. Allowed
     * pay.example.com matches eu.pay.example.com but not mypay.example.com. Blank entries are
     * skipped, and a URL without a host returns false.
     */
    private fun isAllowedProxyDomain(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return allowedProxyDomains.any { domain ->
            val allowed = domain.trim().lowercase()
            allowed.isNotEmpty() && (host == allowed || host.endsWith(".$allowed"))
        }
    }

    open fun showSpinner() {
        // Unlike hideSpinner, which always reaches the callback, showing is gated by this setting.
        if (NNSettingsBool("BaseWebViewNativeSpinnerEnabled")) {
            callback.showSpinner(true, "")
        }
    }
}
