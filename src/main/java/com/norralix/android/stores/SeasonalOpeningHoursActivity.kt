package com.norralix.android.stores

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.webview.TealiumWebViewHelper
import hp.SeasonalOpeningHoursBinding
import pn.AppSettings
import tr.StoreWebContent
import tr.StoreWebViewClient
import tr.WebViewCookieHelper
import vn.configure

@Instrumented
class SeasonalOpeningHoursActivity : SFBridgeActivity(), StoreWebContent {
    private val binding by lazy {
        SeasonalOpeningHoursBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning the insets untouched bypasses the WebView's own inset handling and consumes
        // nothing.
        ViewCompat.setOnApplyWindowInsetsListener(binding.webView) { _, insets ->
            insets
        }
        setContentView(binding.root)

        val domains: List<String> = AppSettings.delegate.list("CheckoutSecureBasePaths", emptyList(), String::class.java)
        // Cookies are copied before the url check and load, so the first request can carry them;
        // the domain list defaults to empty.
        WebViewCookieHelper.copyCookiesIntoWebView(domains)

        val url = intent.getStringExtra("url")
        // A null or empty url closes the screen before the WebView is configured.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        with(binding.webView) {
            configure(this, "SeasonalOpeningHoursWebViewConfig")
            TealiumWebViewHelper.addTealiumTrackingWebViewInterface(this)
            webViewClient = StoreWebViewClient(this@SeasonalOpeningHoursActivity)
            // New Relic is notified just before the load it tracks.
            WebViewInstrumentationCallbacks.loadUrlCalled(this)
            loadUrl(url)
        }
    }

    companion object {
        /**
         * url may be null; onCreate then finishes at once.
         */
        fun createIntent(activity: Activity, url: String?): Intent {
            return Intent(activity, SeasonalOpeningHoursActivity::class.java)
                .putExtra("url", url)
        }
    }

}
