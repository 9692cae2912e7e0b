/*
 * Shows the page given in the "url" extra inside a WebView set up with the event details config, a
 * tracking interface and a CheckoutWebViewClient. No cookies are copied before the load, and the
 * activity finishes without loading if the extra is null or empty.
 */
package com.norralix.android.stores

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.webview.WebViewTrackingBridge.Companion.addTealiumTrackingWebViewInterface
import app.webview2.configure
import app.webview3.CheckoutWebViewClient
import app.webview3.WebViewActions
import ui.binding.WebViewBinding

@Instrumented
class EventDetailsActivity : SFBridgeActivity(), WebViewActions {

    private val binding by lazy {
        WebViewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The extra can still be absent or empty when the activity is started by an Intent that
        // createIntent did not build.
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        with(binding.webView) {
            configure("EventDetailsWebViewConfig")
            addTealiumTrackingWebViewInterface()
            webViewClient = CheckoutWebViewClient(this@EventDetailsActivity)
            WebViewInstrumentationCallbacks.loadUrlCalled(this)
            loadUrl(url)
        }
    }

    companion object {
        /**
         * url is non-null here, so the empty check in onCreate is the only guard left.
         */
        fun createIntent(activity: Activity, url: String): Intent {
            return Intent(activity, EventDetailsActivity::class.java)
                .putExtra("url", url)
        }
    }

}
