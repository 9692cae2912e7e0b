package com.norralix.android.checkout

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.mapping.RemoteConfig
import app.notifications.ResponseHandler
import app.webview3.CheckoutWebViewClient
import app.webview3.ConsentBridge
import app.webview3.CookieHelper
import app.webview3.WebViewActions
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.SFRequest
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.checkout.model.ParseOrderCompletePost
import com.norralix.android.checkout.model.ParseOrderCompleteV9Response
import app.compose.extensions.manualPost
import settings.NNSettingsLong
import settings.NNSettingsString
import settings.NNSettingsUrl

/**
 * The checkout for the current bag, in a WebView. Opened by the bag with the bag's order id. When
 * a page matching OrderConfirmationURLPattern starts loading, the page html is read back
 * (CheckoutParseOrderJS) and sent to be parsed; ResponseHandler then tracks the order and empties
 * the bag.
 */
class CheckoutActivity : SFBridgeActivity(), WebViewActions {

    /** The root (contentView) and its WebView, built in code. */
    class Binding(val contentView: FrameLayout, val webView: WebView)

    /** Posted once an order is complete, so bag holders drop their contents. */
    class EmptyHolder

    lateinit var binding: Binding

    var orderId: String = ""

    /** Set once an order placed from the bag is complete. */
    var fromBasket = false

    var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    private val orderConfirmationPatterns = RemoteConfig.delegate.list("OrderConfirmationURLPattern", emptyList<String>(), String::class.java)

    private val checkoutWebViewClient: CheckoutWebViewClient = object : CheckoutWebViewClient(this) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // A pattern contained anywhere in the URL counts, at most once per page start.
            if (view != null && orderConfirmationPatterns.any { (url ?: "").contains(it) }) {
                onFoundOrderConfirmation(view)
            }
        }
    }

    private val endLoadingRunnable = Runnable { hideSpinner() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webView = WebView(this)
        val contentView = FrameLayout(this)
        contentView.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding = Binding(contentView, webView)
        ViewCompat.setOnApplyWindowInsetsListener(webView) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(0, 0, 0, navigationBars.bottom)
            insets
        }
        setContentView(contentView)

        orderId = intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()

        // A sign-in started from the checkout comes back here: RESULT_OK loads the checkout,
        // anything else closes it.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) loadCheckoutUrl() else finish()
        }

        CookieHelper.copyCookiesIntoWebView(RemoteConfig.getList<String>("CheckoutSecureBasePaths"))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(HtmlOutInterface(), "HTMLOUT")
        webView.addJavascriptInterface(ConsentBridge(), "TealiumWebViewInterface")
        webView.webViewClient = checkoutWebViewClient

        loadCheckoutUrl()
    }

    /** Loads the checkout page for the bag's order. */
    fun loadCheckoutUrl() {
        val url = NNSettingsUrl("CheckoutSecureBasePath", "", mapOf("{ORDERID}" to orderId))
        checkoutWebViewClient.addParametersAndLoad(url, binding.webView)
    }

    override fun backPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.backPressed()
    }

    private fun onFoundOrderConfirmation(view: WebView) {
        // The script hands the page html back through HTMLOUT.processHTML.
        val js = NNSettingsString("CheckoutParseOrderJS")
        if (js.isEmpty()) return
        WebViewInstrumentationCallbacks.loadUrlCalled(view)
        view.loadUrl("javascript:" + js.replace("{JS_INTERFACE}", "HTMLOUT.processHTML"))
    }

    /** Sends the confirmation page to be parsed; ResponseHandler reacts to the parsed order. */
    private fun parseOrderComplete(html: String) {
        val request = SFRequest.init(ParseOrderCompleteV9Response::class.java).apiKey("APIParseOrderComplete")
        request.manualPost(ParseOrderCompletePost(html, "", ""))
            .listener { response -> ResponseHandler(this, 1).onResponse(response) }
            .go()
    }

    inner class HtmlOutInterface {
        @JavascriptInterface
        fun finishInjection() {
            // Remove the loading spinner after this delay
            binding.webView.postDelayed(endLoadingRunnable, NNSettingsLong("WebViewSpinnerDismissDelay", 300L))
        }

        @JavascriptInterface
        fun processHTML(html: String?) {
            if (!html.isNullOrEmpty()) binding.webView.post { parseOrderComplete(html) }
        }
    }

    companion object {
        private const val EXTRA_ORDER_ID = "ORDER_ID"

        fun createIntent(activity: Activity, orderId: String): Intent =
            Intent(activity, CheckoutActivity::class.java).putExtra(EXTRA_ORDER_ID, orderId)
    }
}
