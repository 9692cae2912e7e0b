package app.session

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.mapping.RemoteConfig
import app.tracking.AnalyticsTrackingDelegate
import app.waitingroom.checkWaitingRoomConditions
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.webView.WebViewInstrumentationCallbacks

/**
 * Base [WebViewClient] for screens which contain a webview. Tracks the started urls and checks the waiting room
 * conditions once a page has finished loading.
 */
@Instrumented
abstract class BaseWebViewClient : WebViewClient() {

    /**
     * Read once when the client is constructed, so later remote config changes are not seen by
     * this instance. An empty map is used when the setting is absent.
     */
    val headers: Map<String, String> = RemoteConfig.delegate.map("WebViewHeaders", emptyMap<String, String>(), emptyMap(), String::class.java, String::class.java)

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Tracks the simple class name of the view's context, or null when the view is null.
        AnalyticsTrackingDelegate.trackWebViewUrl(view?.context?.javaClass?.simpleName, url)
    }

    /**
     * Not all rendering work will be done by this time. At this point we have parsed the HTML and have created
     * the DOM and render tree, however these might not be completed until after onPageFinished is called.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // Reports the finish to New Relic before the waiting-room check runs.
        WebViewInstrumentationCallbacks.onPageFinishedCalled(this, view, url)
        super.onPageFinished(view, url)
        // The view is nullable here, so this extension is called even when no view was passed.
        view.checkWaitingRoomConditions()
    }
}
