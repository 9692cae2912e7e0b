/*
 * Shows a web page, passed in through the Intent extra that createIntent sets, in a WebView, and
 * shows a loading overlay while each page loads. The activity registers itself as the page-load
 * listener on its WebView client, and closes itself at once when the URL is invalid.
 */
package com.norralix.android.waitingroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import ui.binding.WaitingRoomBinding
import app.session.AppUtils
import app.util2.gone
import app.util2.show
import app.webview2.configure

class WaitingRoomActivity : AppCompatActivity(), PageLoadListener {
    private val binding: WaitingRoomBinding by lazy { WaitingRoomBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val url =  intent.getStringExtra("url") ?: ""
        if (!URLUtil.isValidUrl(url))  {
            finish()
            // finish() does not end onCreate, so this return keeps the WebView from being set up
            // and loaded.
            return
        }

        binding.webView.apply {
            configure("WaitingRoomWebViewConfig")

            // The WebView's default agent string is handed to AppUtils, which returns the agent
            // actually used.
            settings.userAgentString = AppUtils.getWebViewUserAgent(settings.userAgentString)
            webViewClient = WaitingRoomWebViewClient(this@WaitingRoomActivity)

            loadUrl(url)
        }
    }

    // The loading overlay is visible while a page is loading.
    override fun onPageStarted() {
        binding.loadingOverlay.root.show()
    }

    override fun onPageFinished() {
        binding.loadingOverlay.root.gone()
    }

    companion object {
        /**
         * The "url" key must match the one onCreate reads, or the activity closes on start.
         */
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, WaitingRoomActivity::class.java).putExtra("url", url)
    }
}
