/*
 * Hosts a WebView that loads either a URL or inline HTML passed in the launching intent, and
 * adjusts the toolbar title and menu icons from intent flags. onCreate copies cookies for the
 * checkout paths, configures the view and registers the JavaScript bridges and the checkout client
 * before it loads anything. createIntent marks startup and basket callers, and
 * onPrepareOptionsMenu reads those marks. Page scripts call back through HTMLOUT to dismiss the
 * spinner and through the membership bridge to resolve links.
 */
package com.norralix.android.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.webkit.JavascriptInterface
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.basket.BasketActivity
import com.norralix.android.checkout.model.ProxyRequest
import com.norralix.android.checkout.model.ProxyResponse
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.startup.SFStartupActivity
import com.norralix.android.webview.WebViewTrackingBridge.Companion.addTealiumTrackingWebViewInterface
import app.webview3.CheckoutWebViewClient
import app.webview3.CookieHelper
import app.compose.extensions.manualPost
import com.norralix.android.SFRequest
import app.session.AppUtils
import app.tracking.AnalyticsTrackingDelegate
import app.webview2.configure
import app.webview3.ConsentBridge
import app.mapping.RemoteConfig
import app.webview3.WebViewActions
import ui.binding.WebViewBinding
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl
import settings.apiKey

class WebViewActivity : SFBridgeActivity(), WebViewActions {

    /**
     * Inflated on first access, so the insets listener in onCreate can use the view before
     * setContentView attaches it.
     */
    private val binding: WebViewBinding by lazy {
        WebViewBinding.inflate(layoutInflater)
    }

    /**
     * These flags are set once from intent extras in onCreate and read by onPrepareOptionsMenu.
     */
    private var isStartupWebView = false
    private var isOnboardingCheck = false
    private var isBasketWebView = false

    private val checkoutWebViewClient: CheckoutWebViewClient = CheckoutWebViewClient(this)
    private val endLoadingRunnable: Runnable = Runnable {
        hideSpinner()
    }

    /**
     * Back first steps through the page history; only on the first page does it report RESULT_OK
     * and leave.
     */
    override fun backPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            setResult(RESULT_OK)
            super.backPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding.webView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom inset is applied, which keeps page content above the navigation bar.
            view.setPadding(0, 0, 0, systemBars.bottom)
            insets
        }

        setContentView(binding.root)

        val secureBasePaths: List<String> = RemoteConfig.getList<String>("CheckoutSecureBasePaths")

        // Cookies and JavaScript interfaces are set up before any load, so the first request and
        // page already have them.
        CookieHelper.copyCookiesIntoWebView(secureBasePaths)

        binding.webView.configure("WebViewActivityConfig")


        binding.webView.addJavascriptInterface(HtmlOutInterface(), "HTMLOUT")
        binding.webView.addJavascriptInterface(ConsentBridge(), "TealiumWebViewInterface")
        binding.webView.addJavascriptInterface(MembershipWebViewInterface(), "MembershipWebViewInterface")
        binding.webView.addTealiumTrackingWebViewInterface()

        binding.webView.webViewClient = checkoutWebViewClient

        isStartupWebView = intent.getBooleanExtra("STARTUP_WEBVIEW", false)
        isOnboardingCheck = intent.getBooleanExtra("ONBOARDING_CHECK", false)
        isBasketWebView = intent.getBooleanExtra("BASKET_WEBVIEW", false)

        // A URL wins over HTML when both extras exist; with neither, the activity finishes.
        when {
            intent.hasExtra("URL") -> {
                val rawUrl = intent.getStringExtra("URL") ?: ""
                val url = NNSettingsUrl(rawUrl, rawUrl)

                val defaultUserAgent = AppUtils.getWebViewUserAgent(binding.webView.settings.userAgentString)
                // If domainFromUrl yields "example.com", the key becomes
                // "WebViewUserAgent_example.com" and is passed to NNSettingsString with the
                // default agent; with no domain, the default agent is used as is.
                val userAgent = url
                    .let(CookieHelper::domainFromUrl)
                    ?.let { "WebViewUserAgent_{DOMAIN}".replace("{DOMAIN}", it) }
                    ?.let { NNSettingsString(it, defaultUserAgent) }
                    ?: defaultUserAgent

                binding.webView.settings.userAgentString = userAgent

                checkoutWebViewClient.addParametersAndLoad(url, binding.webView)
                AnalyticsTrackingDelegate.dropBreadCrumb("WebViewActivity", url)
            }
            intent.hasExtra("HTML") -> {
                // The HTML extra is read as base64 data, and the asset base URL makes relative
                // links resolve to bundled assets.
                binding.webView.loadDataWithBaseURL("file:///android_asset/", intent.getStringExtra("HTML") ?: "", "text/html", "base64", null)
            }
            else -> finish()
        }


        // A title hides the toolbar logo; without a title the logo is shown.
        intent.getStringExtra("TITLE")?.let {
            setToolbarTitle(NNSettingsString(it, it))
            showToolbarLogo(false)
        } ?: run { showToolbarLogo(true) }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        // The onboarding check is tested first, so it hides only the bag even when other flags are
        // set.
        when {
            isOnboardingCheck -> showBagIcon(false)
            isBasketWebView || isStartupWebView -> {
                showBagIcon(false)
                showSearchIcon(false)
            }
        }
        setBadges()
        return true
    }


    inner class HtmlOutInterface {
        /**
         * Page scripts call this once injection ends; postDelayed runs the dismissal on the view's
         * thread after the configured delay, with 300 ms passed as the fallback.
         */
        @JavascriptInterface
        fun finishInjection() {
            // Remove the loading spinner after this delay
            binding.webView.postDelayed(endLoadingRunnable, NNSettingsLong("WebViewSpinnerDismissDelay", 300L))
        }
    }

    /** Opens this app's page in the store app, when one is installed. */
    private fun openMarket() {
        // runCatching swallows failures such as no app handling market links.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())) }
    }

    inner class MembershipWebViewInterface {
        @JavascriptInterface
        fun linkUrl(rawString: String) {
            // substringAfter keeps the whole string when the prefix is absent; an empty remainder
            // skips the request.
            val url = rawString.substringAfter(NNSettingsString("MembershipJavascriptInterfaceActionConverterPrefix")).ifEmpty { null }
            url?.let {
                // The link is posted to the web proxy API and the returned action is opened; a
                // failed request opens the store page instead.
                SFRequest.init(ProxyResponse::class.java).apiKey("WebProxy")
                    .manualPost(ProxyRequest(it))
                    .listener { response ->
                        val intent = Intent(Intent.ACTION_VIEW, response.action.orEmpty().toUri())
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                        // With component and selector cleared, the intent resolves only by its
                        // action, data and browsable category.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    }
                    .errorListener {
                        openMarket()
                    }
                    .go()
            }
        }
    }


    companion object {

        /**
         * Action parts at index 2 and 3 become URL and title, and missing parts give null extras.
         */
        fun createIntent(activity: Activity, vararg actionParts: String): Intent {
            return Intent(activity, WebViewActivity::class.java)
                .putExtra("URL", actionParts.getOrNull(2))
                .putExtra("TITLE", actionParts.getOrNull(3))
                .apply {
                    // Startup, onboarding and cookie-management callers get the startup flag, and
                    // basket callers get the basket flag.
                    when (activity) {
                        is SFStartupActivity, is OnboardingActivity, is CookieManagementActivity -> putExtra("STARTUP_WEBVIEW", true)

                        is BasketActivity -> putExtra("BASKET_WEBVIEW", true)

                        else -> {}
                    }
                }
        }
    }
}
