/*
 * Base WebView client that reports each finished page to New Relic instrumentation, runs the
 * default handling, then checks waiting-room conditions for the view.
 */
package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import app.waitingroom.checkWaitingRoomConditions
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks

@Instrumented
open class InstrumentedWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        WebViewInstrumentationCallbacks.onPageFinishedCalled(this, view, url)
        super.onPageFinished(view, url)
        checkWaitingRoomConditions(view)
    }
}
