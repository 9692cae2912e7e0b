/*
 * Reacts to a value delivered through a WebView ValueCallback, with requestType choosing the
 * action: either flush cookies and complete a listener, or scan the returned text and post a
 * waiting-room event.
 */
package app.env

import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import app.compose.extensions.postEvent
import settings.NNSettingsString
import app.waitingroom.WaitingRoomEvent
import com.cyrolor.framework.nnsettings.qa.EnvironmentsActivity

/**
 * For requestType 0, target must be a CompletionCallback or null; for any other type it must be a
 * non-null WebView, or the cast throws.
 */
class WebViewCallback(private val target: Any?, private val requestType: Int) :
        ValueCallback<Any> {
    override fun onReceiveValue(value: Any?) {
        when (requestType) {
            // Persist cookies, then notify the optional listener
            0 -> {
                val callback = target as EnvironmentsActivity.CompletionCallback?
                CookieManager.getInstance().flush()
                callback?.complete()
            }
            // Post a waiting-room event when the returned page text matches
            else -> {
                val webView = target as WebView
                val result = value as String
                if (result.contains(NNSettingsString("WaitingRoomHTMLSearchString"))) {
                    // A WebView with no current URL posts the event with an empty string.
                    val url = webView.url ?: ""
                    postEvent(WaitingRoomEvent(url))
                }
            }
        }
    }
}
