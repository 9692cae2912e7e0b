package app.waitingroom

import android.webkit.ValueCallback
import android.webkit.WebView
import app.env.WebViewCallback

/**
 * Reads the loaded page's HTML; when it contains the configured waiting-room text a
 * [WaitingRoomEvent] with the page URL is posted (see [WebViewCallback]). A null view does
 * nothing.
 */
@JvmName("checkWaitingRoomConditionsOf")
fun WebView?.checkWaitingRoomConditions() {
    val view = this ?: return
    @Suppress("UNCHECKED_CAST")
    view.evaluateJavascript(
        "(function() { return document.documentElement.outerHTML; })();",
        WebViewCallback(view, 1) as ValueCallback<String>
    )
}

/** The same check for callers that hold the view as an argument. */
fun checkWaitingRoomConditions(view: WebView?) = view.checkWaitingRoomConditions()
