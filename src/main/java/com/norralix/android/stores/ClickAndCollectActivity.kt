/*
 * Opens the page named by the "url" extra in a WebView, after copying cookies for the remotely
 * configured checkout base paths into the WebView. If the extra is null or empty, the activity
 * finishes without loading anything. Otherwise the WebView is set up with its own config key, a
 * tracking interface and a CheckoutWebViewClient tied to this activity.
 */
package com.norralix.android.stores

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.ViewCompat
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.webview.WebViewTrackingBridge.Companion.addTealiumTrackingWebViewInterface
import app.mapping.RemoteConfig
import app.webview2.configure
import app.webview3.CheckoutWebViewClient
import app.webview3.CookieHelper
import app.webview3.WebViewActions
import ui.binding.WebViewBinding

@Instrumented
class ClickAndCollectActivity : SFBridgeActivity(), WebViewActions {

  private val binding by lazy {
      WebViewBinding.inflate(layoutInflater)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      ViewCompat.setOnApplyWindowInsetsListener(binding.webView) { _, insets ->
          insets
      }
      setContentView(binding.root)

      val domains: List<String> = RemoteConfig.delegate.list("CheckoutSecureBasePaths", emptyList(), String::class.java)
      // Runs before the URL check, so cookies are copied even when the activity finishes straight
      // away; running before loadUrl lets the first request carry them.
      CookieHelper.copyCookiesIntoWebView(domains)

      val url = intent.getStringExtra("url")
      if (url.isNullOrEmpty()) {
          finish()
          return
      }

      with(binding.webView) {
          configure("ClickAndCollectWebViewConfig")
          addTealiumTrackingWebViewInterface()
          webViewClient = CheckoutWebViewClient(this@ClickAndCollectActivity)
          // Reported before loadUrl so that the instrumentation records this load.
          WebViewInstrumentationCallbacks.loadUrlCalled(this)
          loadUrl(url)
      }
  }

  companion object {
      /**
       * url may be null here; in that case onCreate finishes the activity at once.
       */
      fun createIntent(activity: Activity, url: String?): Intent {
          return Intent(activity, ClickAndCollectActivity::class.java)
              .putExtra("url", url)
      }
  }

}
